/*
 * Holds one toy's fixed description (size, click zone, frame counts, image and sound resources)
 * together with its mutable animation frame, screen scaling and sound pool. ToyView calls scale()
 * to fit the toy to the view. On each tick it calls processNowAnimFrame with the current status
 * and keeps the status that comes back. Sounds are loaded into a SoundPool by setUpSounds and
 * played by key through playSound; a playSound call made before loading only triggers the load.
 */
package com.elnomex.clicker.toy;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.elnomex.clicker.util.AnimationStatus;
import com.elnomex.clicker.util.ShapeF;
import com.elnomex.clicker.util.ToyStatus;

public class Toy {
    public int ID;
    public String name;
    public int width, height;
    /**
     * Click zone in the toy's unscaled coordinates; scale() derives scaledClickZone from it.
     */
    private ShapeF clickZone;
    public int boxNumber;
    /**
     * Frame 0 is rest, frames 1 to pressFrames+1 form the press, and frames after pressFrames+1 up
     * to pressFrames+1+releaseFrames form an optional release sequence.
     */
    private int pressFrames;
    private int releaseFrames;
    public int toyDrawable;
    /**
     * Fraction of the limiting screen dimension that the scaled toy fills.
     */
    private float _SCALE = 0.9f;


    /**
     * View-space size and click zone written by scale(); they stay zero and null until it has been
     * called.
     */
    public float scaledWidth, scaledHeight;
    public ShapeF scaledClickZone;


    /**
     * Shared by the press and release paths; processNowAnimFrame both updates it and returns it.
     */
    public int animationFrame = 0;

    /**
     * Keys into soundPoolMap, passed to playSound; sounds[0] is loaded under PRESS_SOUND and
     * sounds[1] under RELEASE_SOUND.
     */
    static final int PRESS_SOUND = 1;
    static final int RELEASE_SOUND = 2;
    private SoundPool soundPool;
    private SparseIntArray soundPoolMap;
    private boolean isSoundEnable = true;
    /**
     * Raw resource IDs, press first, then release; when null, setUpSounds and playSound return at
     * once.
     */
    int[] sounds;



    public Toy(int ID, String name, int width, int height, ShapeF clickZone, int boxNumber, int pressFrames, int releaseFrames, int toyRes, int[] sounds) {
        this.ID = ID;
        this.name = name;
        this.width = width;
        this.height = height;
        this.clickZone = clickZone;
        this.boxNumber = boxNumber;
        this.pressFrames = pressFrames;
        this.releaseFrames = releaseFrames;
        this.toyDrawable = toyRes;
        this.sounds = sounds;
    }

    /**
     * Moves the frame by at most one step per call for PRESSING or RELEASING and returns it with
     * the possibly advanced status; any other status returns both unchanged. With pressFrames 1,
     * PRESSING goes from 0 to 1 and then from 1 to 2, reporting PRESSED on that second call.
     */
    public AnimationStatus processNowAnimFrame(ToyStatus nowStatus) {
        ToyStatus setStatus = nowStatus;
        if (nowStatus == ToyStatus.PRESSING) {
            if(animationFrame == pressFrames + 1){
                setStatus = ToyStatus.PRESSED;
            }else{

                if(animationFrame < pressFrames + 1){
                    this.animationFrame ++;
                }


                if(animationFrame > pressFrames + 1){
                    this.animationFrame --;

                }
            }

            // Clamps any frame at or past the pressed frame, so a press that starts inside the
            // release sequence lands directly on pressFrames+1 as PRESSED.
            if(animationFrame >= pressFrames + 1){
                setStatus = ToyStatus.PRESSED;
                this.animationFrame = pressFrames + 1;
            }
        }

        if (nowStatus == ToyStatus.RELEASING) {
            // Without release frames the press frames play backwards; from frame 2 with
            // pressFrames 1, it takes two calls to reach 0 and RELEASED.
            if(releaseFrames == 0){
                if(animationFrame > 0){
                    this.animationFrame --;
                }

                if(animationFrame == 0){
                    setStatus = ToyStatus.RELEASED;
                }
            }
            // With release frames, a partly pressed frame still rewinds to 0, while a frame at or
            // past the pressed frame plays forward and then wraps. For example, pressFrames 1 and
            // releaseFrames 2 give frames 2, 3, 4, then 5 wraps to 0 and reports RELEASED.
            if(releaseFrames > 0){
                if(animationFrame < pressFrames + 1){
                    if(animationFrame > 0){
                        this.animationFrame --;
                    }
                }

                if(animationFrame >= pressFrames + 1 &&
                        animationFrame < pressFrames + 1 + releaseFrames + 1){
                    this.animationFrame ++;
                }

                if(animationFrame >= pressFrames + 1 + releaseFrames + 1){
                    this.animationFrame = 0;
                }

                if(animationFrame == 0){
                    setStatus = ToyStatus.RELEASED;
                }
            }
        }



        return new AnimationStatus(this.animationFrame,setStatus);
    }

    /**
     * Picks the axis with the smaller share of spare room and scales so the toy fills 90% of it,
     * keeping the aspect ratio. On a 1080x1920 screen the 505x947 toy has spare shares of 0.532
     * and 0.507, so height decides: the scale is 1728/947 ≈ 1.825, giving about 921.5x1728.
     */
    public void scale(float screenWidth, float screenHeight){
        float scale;
        //get best scale
        if((screenWidth-this.width)/screenWidth < (screenHeight-this.height)/screenHeight) {
            //the difference between the width of the screen and Toy is too small
            scale = screenWidth * _SCALE / width;
        } else {
            scale = screenHeight * _SCALE / height;
        }

        scaledWidth = width * scale;
        scaledHeight = height * scale;

        //start to scale Clickzone
        scaledClickZone = ShapeF.getScaledTransformedShape(this.clickZone, scale, screenWidth / 2f -  scaledWidth/ 2f, screenHeight / 2f - scaledHeight/ 2f);
    }

    /**
     * Builds the pool only once, because a later call finds soundPool already set and returns;
     * sounds must hold at least two entries.
     */
    public void setUpSounds(Context context){
        if(sounds == null) return;

        // Calling run() rather than start() executes the Runnable on the calling thread, so both
        // load calls are issued before this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(soundPool != null){
                    return;
                }

                // Allows up to six streams at once on the music stream; each load returns the
                // sound ID stored under its key.
                soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
                soundPoolMap = new SparseIntArray(6);

                soundPoolMap.put(PRESS_SOUND, soundPool.load(context, sounds[0], 1));
                soundPoolMap.put(RELEASE_SOUND, soundPool.load(context, sounds[1], 1));
            }
        }).run();

    }

    /**
     * Plays at full volume on both channels, with no loop and at normal rate. When the pool does
     * not exist yet, this call only creates it, so that touch makes no sound.
     */
    public void playSound(int sound,Context context){
        if(sounds == null) return;
        if(isSoundEnable){
            if(soundPool != null){
                soundPool.play(soundPoolMap.get(sound), 1, 1, 1, 0, 1f);
            }else{
                setUpSounds(context);
            }
        }
    }
}
