package unnamed;

/**
 * The audio source of the visualizer: captures what plays and keeps the latest waveform.
 */
public abstract class MusicPlayer {
    public boolean released;

    /**
     * (Re)starts the capture.
     */
    public abstract void load(String source);

    public abstract void release();

    /**
     * The latest captured waveform (unsigned 8-bit samples), or null before the first capture.
     */
    public abstract byte[] getWaveform();
}
