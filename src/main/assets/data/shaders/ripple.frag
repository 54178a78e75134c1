// Draws the texture with its coordinates gently waved, like a ripple on water.
#ifdef GL_ES
#define LOWP lowp
precision mediump float;
#else
#define LOWP
#endif

varying LOWP vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;

void main()
{
    vec2 wave = vec2(sin(v_texCoords.y * 40.0), cos(v_texCoords.x * 40.0)) * 0.004;
    gl_FragColor = v_color * texture2D(u_texture, v_texCoords + wave);
}
