/*
 * Draws the MusicPlayer's latest waveform with OpenGL ES 1.x on every frame. onSurfaceCreated sets
 * a black clear colour and turns on vertex arrays, and onSurfaceChanged stores the view width that
 * is later used for the line width. onDrawFrame turns each sample byte into one vertical line of
 * two vertices, writes them into a reused direct float buffer and draws them as GL_LINES.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the music player's latest waveform as vertical bars, one per sample, from the middle of
 * the view up or down to the sample's value.
 */
public class VisualizerRenderer implements GLSurfaceView.Renderer {
    private final MusicPlayer musicPlayer;
    private FloatBuffer vertices;
    private int width;

    public VisualizerRenderer(MusicPlayer musicPlayer) {
        this.musicPlayer = musicPlayer;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 1f);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        byte[] waveform = musicPlayer.getWaveform();
        // The screen has already been cleared, so a frame with no waveform stays black.
        if (waveform == null || waveform.length == 0) {
            return;
        }
        int count = waveform.length;
        // Each sample needs two vertices of two floats, so four floats per sample (16 bytes). The
        // buffer is only reallocated when the sample count changes.
        if (vertices == null || vertices.capacity() != count * 4) {
            vertices = ByteBuffer.allocateDirect(count * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        vertices.clear();
        for (int i = 0; i < count; i++) {
            // Coordinates run from -1 to 1 across the view; a sample of 128 is silence.
            float x = -1f + 2f * (i + 0.5f) / count;
            // The byte is read unsigned: 0 maps to -1, 128 to 0 and 255 to about 0.99.
            float y = ((waveform[i] & 0xFF) - 128) / 128f;
            vertices.put(x).put(0f).put(x).put(y);
        }
        // The puts moved the position to the end, and glVertexPointer reads from the current
        // position.
        vertices.position(0);
        // This leaves a one-pixel gap between bars, with a minimum of 1. For example, width 1000
        // with 100 samples gives 9, while 1080 with 1024 samples gives 1.
        gl.glLineWidth(Math.max(1f, (float) width / count - 1f));
        gl.glColor4f(0.2f, 0.8f, 1f, 1f);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glDrawArrays(GL10.GL_LINES, 0, count * 2);
    }
}
