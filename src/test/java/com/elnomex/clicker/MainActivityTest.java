/*
 * Runs MainActivity under Robolectric with native graphics, sends touches straight to the ToyView,
 * and moves the main looper forward by hand to watch a toy's animationFrame change. Results are
 * read back from the screen by drawing the ToyView into a bitmap: drawnBounds finds every non-zero
 * pixel, and shownFrame matches the pixel at the click zone against the toy's frame strip. Played
 * sounds are checked through the ShadowSoundPool of each toy's private soundPool field, reached by
 * reflection.
 */
package com.elnomex.clicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elnomex.clicker.toy.Toy;
import com.elnomex.clicker.toy.ToyView;
import com.elnomex.clicker.toy.Toys;
import com.elnomex.clicker.widgets.CustomListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private ToyView toyView;
    private CustomListView toyList;

    @Before
    public void startApp() throws ReflectiveOperationException {
        // Toys.toys outlives a test: begin with every toy at rest and no sound played.
        for (Toy toy : Toys.toys) {
            toy.animationFrame = 0;
            // Only a toy whose soundPool field is set has a shadow to clear; sounds() on a null
            // pool would fail.
            if (soundPool(toy) != null) {
                sounds(toy).clearPlayed();
            }
        }
        // setup() takes the activity through create and resume, so play() has already run and the
        // views have sizes before any test reads them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        toyView = controller.get().findViewById(R.id.toy_view);
        toyList = controller.get().findViewById(R.id.toy_list);
    }

    @Test
    public void startListsTheToysAndShowsTheFirstAtRestScaledAndCentred() {
        // Reads the rows as laid-out children, so this needs at least three toys in Toys.toys.
        for (int i = 0; i < 3; i++) {
            assertEquals(Toys.toys[i].name, ((TextView) toyList.getChildAt(i)).getText().toString());
        }
        assertEquals(0, shownFrame(Toys.toys[0]));
        assertScaledToView(Toys.toys[0]);

        // The only shape drawn is toy1's click zone, 347x192 centred at (255,232) of 505x947.
        float scale = Toys.toys[0].scaledHeight / 947;
        float left = (toyView.getWidth() - 505 * scale) / 2;
        float top = (toyView.getHeight() - 947 * scale) / 2;
        Rect drawn = drawnBounds();
        // The zone's left edge lies 255 - 173.5 = 81.5 image pixels in, times scale, past the
        // centring margin; 1.5 pixels of slack allows for edge rounding.
        assertEquals(left + (255 - 347 / 2f) * scale, drawn.left, 1.5);
        assertEquals(left + (255 + 347 / 2f) * scale, drawn.right, 1.5);
        assertEquals(top + (232 - 192 / 2f) * scale, drawn.top, 1.5);
        assertEquals(top + (232 + 192 / 2f) * scale, drawn.bottom, 1.5);
    }

    @Test
    public void choosingTheSecondRowShowsThatToyInPlaceOfTheFirst() {
        Toy first = Toys.toys[0];
        Toy second = Toys.toys[1];
        // Colour at the first toy's zone centre; after the switch it must differ, showing the
        // second toy drawn there instead.
        int firstColour = screen().getPixel((int) first.scaledClickZone.x, (int) first.scaledClickZone.y);

        chooseRow(1);

        assertEquals("clicker3", second.name);
        assertScaledToView(second);
        assertEquals(0, shownFrame(second));
        assertNotEquals(firstColour, screen().getPixel((int) first.scaledClickZone.x, (int) first.scaledClickZone.y));
    }

    @Test
    public void pressInsideTheZonePlaysThePressSoundAndStepsToPressed() throws ReflectiveOperationException {
        Toy toy = Toys.toys[0];

        // (1,1) lies outside the zone, so the frame stays at 0 and no press sound plays.
        touch(MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(Arrays.asList(0), runFrames(toy));
        assertFalse(sounds(toy).wasResourcePlayed(R.raw.toy1_p_2));

        // scaledClickZone.x and y are the zone's centre in view coordinates, as ToyTest shows, so
        // they make a touch point that is always inside.
        touch(MotionEvent.ACTION_DOWN, toy.scaledClickZone.x, toy.scaledClickZone.y);
        assertTrue(sounds(toy).wasResourcePlayed(R.raw.toy1_p_2));
        // The frames climb one at a time and stop at 2, the pressed frame, within the 200 ms that
        // runFrames advances.
        assertEquals(Arrays.asList(0, 1, 2), runFrames(toy));
        assertEquals(2, shownFrame(toy));
    }

    @Test
    public void liftInsideTheZonePlaysTheReleaseSoundAndStepsBackToRest() throws ReflectiveOperationException {
        Toy toy = Toys.toys[0];
        // Leaves the toy at frame 2, so the lift below starts from fully pressed.
        pressFully(toy);

        touch(MotionEvent.ACTION_UP, toy.scaledClickZone.x, toy.scaledClickZone.y);
        assertTrue(sounds(toy).wasResourcePlayed(R.raw.toy1_r_2));
        assertEquals(Arrays.asList(2, 1, 0), runFrames(toy));
        assertEquals(0, shownFrame(toy));
    }

    @Test
    public void slidingOutWhilePressedReturnsToRestWithoutTheReleaseSound() throws ReflectiveOperationException {
        Toy toy = Toys.toys[0];
        pressFully(toy);

        // A move out of the zone with no lift still rewinds the toy 2, 1, 0, but the release sound
        // stays unplayed.
        touch(MotionEvent.ACTION_MOVE, 1, 1);
        assertEquals(Arrays.asList(2, 1, 0), runFrames(toy));
        assertEquals(0, shownFrame(toy));
        assertFalse(sounds(toy).wasResourcePlayed(R.raw.toy1_r_2));
    }

    @Test
    public void turningTheScreenKeepsTheChosenToyAndRescalesIt() {
        MainActivity activity = controller.get();
        Toy second = Toys.toys[1];
        chooseRow(1);
        int portraitWidth = toyView.getWidth();

        // The qualifier makes resources resolve as landscape, and the copied Configuration is the
        // change handed to the activity; idling then runs the layout it posts.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        shadowOf(Looper.getMainLooper()).idle();

        // Same instance means no recreation, so the toyView field still points at the view on
        // screen.
        assertSame(activity, controller.get());
        assertTrue(toyView.getWidth() > portraitWidth);
        assertScaledToView(second);
        assertEquals(0, shownFrame(second));
    }

    @Test
    public void pausingStopsTheLoopAndResumingRunsItAgain() {
        Toy toy = Toys.toys[0];
        controller.pause();

        // While paused the touch arrives but no frame changes; after resume the held press plays
        // out as 0, 1, 2, so the press survives the pause.
        touch(MotionEvent.ACTION_DOWN, toy.scaledClickZone.x, toy.scaledClickZone.y);
        assertEquals(Arrays.asList(0), runFrames(toy));

        controller.resume();
        assertEquals(Arrays.asList(0, 1, 2), runFrames(toy));
    }

    private void chooseRow(int row) {
        // Fires the OnItemClickListener set in MainActivity with this row's position.
        toyList.performItemClick(toyList.getChildAt(row), row, toyList.getItemIdAtPosition(row));
    }

    private void touch(int action, float x, float y) {
        // Coordinates are local to toyView because the event goes straight to it rather than
        // through the window.
        toyView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void pressFully(Toy toy) {
        touch(MotionEvent.ACTION_DOWN, toy.scaledClickZone.x, toy.scaledClickZone.y);
        runFrames(toy);
    }

    /** Lets the main looper run for a while and returns each frame that the toy passed through. */
    private static List<Integer> runFrames(Toy toy) {
        List<Integer> frames = new ArrayList<>();
        // The starting frame is always the first entry; later entries are added only on a change,
        // so a frame held for many steps is listed once.
        frames.add(toy.animationFrame);
        for (int millis = 0; millis < 200; millis++) {
            // One millisecond at a time, so each intermediate frame is seen; a single 200 ms idle
            // would show only the last.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            if (toy.animationFrame != frames.get(frames.size() - 1)) {
                frames.add(toy.animationFrame);
            }
        }
        return frames;
    }

    private void assertScaledToView(Toy toy) {
        // Example: a 1080x1920 view with a 505x947 toy gives min(2.139, 2.027) = 2.027, times 0.9
        // is 1.825, so the height becomes 1728.
        float scale = 0.9f * Math.min((float) toyView.getWidth() / toy.width, (float) toyView.getHeight() / toy.height);
        assertEquals(toy.width * scale, toy.scaledWidth, 0.01);
        assertEquals(toy.height * scale, toy.scaledHeight, 0.01);
    }

    private Bitmap screen() {
        Bitmap bitmap = Bitmap.createBitmap(toyView.getWidth(), toyView.getHeight(), Bitmap.Config.ARGB_8888);
        toyView.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Rect drawnBounds() {
        Bitmap screen = screen();
        // Starts inverted (left past right), which Rect treats as empty, so the first union takes
        // that pixel's bounds; with nothing drawn it stays inverted.
        Rect bounds = new Rect(screen.getWidth(), screen.getHeight(), 0, 0);
        for (int y = 0; y < screen.getHeight(); y++) {
            for (int x = 0; x < screen.getWidth(); x++) {
                if (screen.getPixel(x, y) != 0) {
                    bounds.union(x, y, x + 1, y + 1);
                }
            }
        }
        return bounds;
    }

    /** Which of the toy's three frames the screen shows, told by the colour at its click zone. */
    private int shownFrame(Toy toy) {
        int shown = screen().getPixel((int) toy.scaledClickZone.x, (int) toy.scaledClickZone.y);
        // The strip holds the frames side by side, each toy.width wide; x and y map the zone
        // centre back to image pixels by removing the centring margin and dividing by the scale. A
        // colour matching no frame returns -1.
        Bitmap strip = ((BitmapDrawable) controller.get().getDrawable(toy.toyDrawable)).getBitmap();
        float scale = toy.scaledWidth / toy.width;
        int x = (int) ((toy.scaledClickZone.x - (toyView.getWidth() - toy.scaledWidth) / 2) / scale);
        int y = (int) ((toy.scaledClickZone.y - (toyView.getHeight() - toy.scaledHeight) / 2) / scale);
        for (int frame = 0; frame < 3; frame++) {
            if (strip.getPixel(frame * toy.width + x, y) == shown) {
                return frame;
            }
        }
        return -1;
    }

    private static SoundPool soundPool(Toy toy) throws ReflectiveOperationException {
        // The soundPool field is private, so it is read by reflection.
        Field field = Toy.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(toy);
    }

    private static ShadowSoundPool sounds(Toy toy) throws ReflectiveOperationException {
        return shadowOf(soundPool(toy));
    }
}
