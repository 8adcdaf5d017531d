/*
 * Shows one toy from Toys.toys, centered and scaled inside the view, and animates it in response
 * to touches. Touch events set toyStatus and play the toy's sounds. A Gear created by start()
 * repeatedly calls animLoop, which passes the status to Toy.processNowAnimFrame, keeps the
 * returned status and frame, and invalidates the view so onDraw repaints. updateToy must run
 * before touches arrive or the Gear ticks, since those paths use nowToy without a null check;
 * onSizeChanged rescales the current toy whenever the view's size changes.
 */
package com.elnomex.clicker.toy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.elnomex.clicker.Action;
import com.elnomex.clicker.Gear;
import com.elnomex.clicker.util.AnimationStatus;
import com.elnomex.clicker.util.ToyImage;
import com.elnomex.clicker.util.ToyStatus;

/**
 * Draws and animates the selected toy.
 */
public class ToyView extends View {

    ToyOrientation toyOrientation = ToyOrientation.VERTICAL;
    public ToyImage gameImage;
    public int width, height;
    private Gear gameGear;

    /**
     * A square nine units wide, centered along the longer axis.
     */
    private RectF zoneToy;

    private Toy nowToy;
    private ToyImage nowToyImage;
    private int selectedToy;

    /**
     * Status shared between touch handling and the animation tick; each tick replaces it with what
     * the toy returns.
     */
    private ToyStatus toyStatus = ToyStatus.RELEASED;
    /**
     * Last frame returned by the toy; here it is used only to pick the placeholder color.
     */
    private int toyNowFrame = 0;


    /**
     * Placeholder colors indexed by frame, so the frame must stay below six; the toys in Toys
     * reach at most frame 2.
     */
    private int testColors[] = new int[] {0xffffcb3d, 0xffff961f, 0xffff3a44, 0xff983dff, 0xff47ff3a, 0xff0000ff};

    /**
     * Grid of nine units across the shorter side, computed by calculateToyDimension.
     */
    float leftGap;
    float unit;
    float upGap;

    /**
     * The constructors for the view
     *
     * @param context the Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public ToyView(Context context) {
        super(context);
        setGame();
    }

    public ToyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGame();
    }

    public ToyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes are ignored, so the toy is never scaled to an empty view.
        if (w > 0 && h > 0) {
            this.width = w;
            this.height = h;
            calculateToyDimension();
            scaleToy(nowToy, this.width, this.height);
        }
    }

    /**
     * unit is the largest whole ninth of the shorter side, and the remainder becomes a margin,
     * halved and rounded up. A portrait view 1085 pixels wide gives remainder 5, unit 120 and
     * leftGap 3.
     */
    private void calculateToyDimension() {
        if (width <= height) {
            toyOrientation = ToyOrientation.VERTICAL;
        } else {
            toyOrientation = ToyOrientation.HORIZONTAL;
        }

        if (toyOrientation == ToyOrientation.VERTICAL) {
            leftGap = width%9;
            unit = (width-leftGap)/9.0f;
            if(leftGap > 1){
                leftGap = (float) Math.ceil(leftGap/2);
            }
            zoneToy = new RectF(leftGap, (height/2)-(unit*4.5f), unit*9+leftGap, (height/2.0f)+(unit*4.5f));
        } else {
            upGap = height%9;
            unit = (height-upGap)/9.0f;
            if(upGap > 1){
                upGap = (float) Math.ceil(upGap/2);
            }
            zoneToy = new RectF((width - unit*9)/2, upGap, (width + unit*9)/2, unit*9+upGap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawToy(canvas);
    }

    /**
     * Draws the current toy frame, or a placeholder with its click zone when no image is available.
     *
     * @param canvas
     */
    private void drawToy(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Nothing is drawn until updateToy has chosen a toy.
        if (nowToy == null) {
            return;
        }

        // Draws the source rectangle that ToyImage supplies into a rectangle of the scaled size
        // centered in the view, the same placement Toy.scale uses for the click zone.
        Bitmap toyImage = nowToyImage.getGameImage();
        if (toyImage != null) {
            canvas.drawBitmap(toyImage, nowToyImage.calculateBlockPositionInImage(), new RectF(width / 2 - nowToy.scaledWidth / 2f, height / 2 - nowToy.scaledHeight / 2f, width / 2 + nowToy.scaledWidth / 2f, height / 2 + nowToy.scaledHeight / 2f), null);
        } else {
            // Without a bitmap, draws the toy's outline and its scaled click zone as both a circle
            // and a rectangle, colored by frame.
            paint.setColor(0xFFFFFAAA);
            canvas.drawRect(width / 2 - nowToy.scaledWidth / 2f, height / 2 - nowToy.scaledHeight / 2f, width / 2 + nowToy.scaledWidth / 2f, height / 2 + nowToy.scaledHeight / 2f, paint);

            paint.setColor(Color.GREEN);

            paint.setColor(testColors[toyNowFrame]);
            canvas.drawCircle(nowToy.scaledClickZone.x, nowToy.scaledClickZone.y, nowToy.scaledClickZone.radius, paint);

            canvas.drawRect(nowToy.scaledClickZone.getRectF(),paint);
        }
    }

    public void start() {
        // Stopping first keeps at most one Gear driving animLoop.
        stop();

        gameGear = new Gear(new Action() {
            @Override
            public void playAction() {
                animLoop();
            }
        });

        gameGear.runGear();

        // Requests an initial redraw without waiting for the first tick.
        invalidate();
    }

    public void stop() {
        // Does nothing when no Gear is running, so stop can be called repeatedly.
        if (gameGear != null) {
            gameGear.stopGear();
            gameGear = null;
        }
    }

    private void animLoop() {
        // Feeding the returned status back is what moves PRESSING to PRESSED and RELEASING to
        // RELEASED; without a running Gear, statuses set by touches never advance.
        sendStatus(toyStatus);

        invalidate();
    }

    private void sendStatus(ToyStatus nowStatus){
        AnimationStatus animationStatus = nowToy.processNowAnimFrame(nowStatus);


        toyStatus = animationStatus.toyStatus;

        toyNowFrame = animationStatus.animFrame;
    }


    /**
     * A touch starts a press or release only inside the scaled click zone, with sounds on down and
     * up. Dragging out of the zone while pressed starts a release without sound, and an up outside
     * the zone leaves the status unchanged. Returning true claims the whole gesture, so later move
     * and up events keep arriving.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (nowToy.scaledClickZone.contains(event.getX(), event.getY())) {
                nowToy.playSound(Toy.PRESS_SOUND,getContext());
                toyStatus = ToyStatus.PRESSING;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (nowToy.scaledClickZone.contains(event.getX(), event.getY())) {
                nowToy.playSound(Toy.RELEASE_SOUND,getContext());
                toyStatus = ToyStatus.RELEASING;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!nowToy.scaledClickZone.contains(event.getX(), event.getY())) {
                if(toyStatus == ToyStatus.PRESSED || toyStatus == ToyStatus.PRESSING) {
                    toyStatus = ToyStatus.RELEASING;
                }
            }

        }

        return true;
    }

    /**
     * Order matters: nowToy must be set and scaled before ToyImage is built from it and its sounds
     * are loaded.
     */
    public void updateToy(int ID) {
        selectedToy = ID;
        getToyAndScale(ID);
        nowToyImage = new ToyImage(getContext(),nowToy);
        nowToy.setUpSounds(getContext());
    }

    /**
     * ID is an array index, not Toy.ID: index 1 holds the toy whose ID is 2. Out-of-range indices,
     * negative ones included, throw ArrayIndexOutOfBoundsException, a subclass of the caught type,
     * and fall back to index 0.
     */
    private void getToyAndScale(int ID) {
        Toy tempToy;
        try{
            tempToy = Toys.toys[ID];
        }catch(IndexOutOfBoundsException exception){
            Log.e("Toyerror", "getToyAndScale: " + exception.getMessage());
            tempToy = Toys.toys[0];
        }

        // Before layout, width and height are 0, which gives scale 0 and a zero-size toy until
        // onSizeChanged rescales it.
        scaleToy(tempToy, width, height);
        nowToy = tempToy;
    }

    private void scaleToy(Toy toy, float width, float height) {
        // Covers onSizeChanged firing before any toy has been chosen.
        if (toy == null) return;
        toy.scale(width, height);
    }

    /**
     * This method starts the game.
     */
    public void play() {
        start();
    }

    private void setGame() {

    }
}
