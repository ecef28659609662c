/*
 * Plays the Gain.wav sound found next to this class and blocks the calling thread until playback
 * has ended.
 */
package CAT.F_Support.ImgSound;

import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

public class Sound {

    public static void playGain() {
        URL url = Sound.class.getResource("Gain.wav");
        try (AudioInputStream audioIn = AudioSystem.getAudioInputStream(url)) {
            AudioFormat audioFormat = audioIn.getFormat();
            DataLine.Info info = new DataLine.Info(Clip.class, audioFormat);
            Clip audioClip = (Clip) AudioSystem.getLine(info);
            audioClip.open(audioIn);
            audioClip.start();
            
            // The clip may not report running right after start, so the first loop waits for it to
            // begin unless it already reached its last frame; the second waits until it stops, so
            // close runs only after playback.
            while(!audioClip.isRunning() && audioClip.getFramePosition() < audioClip.getFrameLength()) {
                TimeUnit.MILLISECONDS.sleep(10);                
            }
            while(audioClip.isRunning()) {
                TimeUnit.MILLISECONDS.sleep(10);                
            }
            
            audioClip.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
