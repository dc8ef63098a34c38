package unnamed;

import android.media.audiofx.Equalizer;

/**
 * The equalizer effect of the equalizer tab and EqualizerService. Keeps each band's level, so
 * apply() can write them all to the effect again.
 */
public class EqualizerManager {
    private static EqualizerManager instance;
    private Equalizer equalizer;
    private int[] bandLevels;

    private EqualizerManager() {
    }

    public static EqualizerManager getInstance() {
        if (instance == null) {
            instance = new EqualizerManager();
        }
        return instance;
    }

    /**
     * Makes the effect on the given audio session the first time; later calls keep it and its
     * levels. True when this call made it.
     */
    public boolean init(int session) {
        if (equalizer != null) {
            return false;
        }
        equalizer = new Equalizer(0, session);
        // Every band starts flat, at level 0.
        bandLevels = new int[equalizer.getNumberOfBands()];
        return true;
    }

    public int getBandCount() {
        return bandLevels.length;
    }

    public int getMinLevel() {
        return equalizer.getBandLevelRange()[0];
    }

    public int getMaxLevel() {
        return equalizer.getBandLevelRange()[1];
    }

    /**
     * The band's centre frequency in milliHertz.
     */
    public int getCenterFrequency(int band) {
        return equalizer.getCenterFreq((short) band);
    }

    public int getBandLevel(int band) {
        return bandLevels[band];
    }

    public void setBandLevel(int band, int level) {
        bandLevels[band] = level;
        equalizer.setBandLevel((short) band, (short) level);
    }

    public void setEnabled(boolean enabled) {
        equalizer.setEnabled(enabled);
    }

    /**
     * Writes the kept band levels to the effect.
     */
    public void apply() {
        for (int i = 0; i < bandLevels.length; i++) {
            equalizer.setBandLevel((short) i, (short) bandLevels[i]);
        }
    }
}
