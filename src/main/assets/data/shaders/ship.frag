// Ship lighting: up to three nearby stars brighten the side of the sprite that faces them.
// light_angle[i] is the direction from the ship to star i and light_power[i] its strength
// (0 to 0.03); angle is the ship's own rotation, so the lit side stays toward the star as the
// ship turns. factor is the size of the sprite's region in texture units (V span weighted ten
// times), used to turn atlas coordinates into a pattern about one sprite wide.
#ifdef GL_ES
#define LOWP lowp
precision mediump float;
#else
#define LOWP
#endif

varying LOWP vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
uniform float light_angle[3];
uniform float light_power[3];
uniform float factor;
uniform float angle;

void main()
{
    vec4 base = v_color * texture2D(u_texture, v_texCoords);
    vec2 local = v_texCoords / max(factor, 0.0001);
    float light = 0.0;
    for (int i = 0; i < 3; i++) {
        vec2 toward = vec2(cos(light_angle[i] + angle), sin(light_angle[i] + angle));
        float side = 0.5 + 0.5 * sin(dot(local, toward) * 6.2831853);
        light += light_power[i] * 30.0 * side;
    }
    gl_FragColor = vec4(min(base.rgb * (1.0 + light), vec3(1.0)), base.a);
}
