// Draws a planet: the square texture becomes a lit sphere. The view shows one third of the
// terrain texture's width, starting at x_offset (0 to 2/3 over one turn). LightPos is the
// direction of the light.
#ifdef GL_ES
#define LOWP lowp
precision mediump float;
#else
#define LOWP
#endif

varying LOWP vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
uniform vec3 LightPos;
uniform float x_offset;

void main()
{
    vec2 p = v_texCoords * 2.0 - 1.0;
    float r2 = dot(p, p);
    if (r2 > 1.0) {
        discard;
    }
    vec3 normal = vec3(p.x, -p.y, sqrt(1.0 - r2));
    vec2 uv = vec2(x_offset + v_texCoords.x / 3.0, v_texCoords.y);
    vec4 terrain = texture2D(u_texture, uv);
    float diffuse = max(dot(normal, normalize(LightPos)), 0.0);
    gl_FragColor = v_color * vec4(terrain.rgb * (0.25 + 0.75 * diffuse), terrain.a);
}
