/*
 * Exercises Ball, Leg and TopSektirme.updateHighScores directly, with the game's textures loaded
 * inside a started app. Each test sets positions and velocities, calls one rule and reads the
 * numbers back, so every expected value is a worked result of that rule.
 */
package com.telvolin.skippyball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.telvolin.skippyball.device.Device;
import com.telvolin.skippyball.sprites.Ball;
import com.telvolin.skippyball.sprites.Leg;

import org.junit.Before;
import org.junit.Test;

/** The rules of the ball, the legs and the stored bests, with the game's own assets. */
public class RulesTest extends DeviceTestBase {

    /**
     * Textures need the app's graphics context, so the app is started before every test.
     */
    @Before
    public void switchOn() {
        device = Device.start();
        device.waitMs(300);
    }

    private static Ball ball(float x, float y) {
        return new Ball(x, y, new Texture("ball.png"));
    }

    @Test
    public void aTapSendsTheBallUpWithAClampedSidewaysPush() {
        Ball ball = ball(100, 0);
        ball.update(0.016f);
        // For a 107-unit ball at x 100 the centre is (153.5, 53.5), so this tap is 5.5 left of it:
        // the ball goes up at 600 and sideways at 100, away from the tap.
        ball.clicked(148, 53);
        assertEquals(600, ball.getVelocity().y, 0);
        assertEquals(100, ball.getVelocity().x, 0);
        // About 40 units off-centre the push is clamped to 500, always away from the side tapped.
        ball.clicked(153 + 40, 53);
        assertEquals(-500, ball.getVelocity().x, 0);
        ball.clicked(153 - 40, 53);
        assertEquals(500, ball.getVelocity().x, 0);
    }

    @Test
    public void wallsReverseAndDampAndTheGroundBouncesUntilTooSlow() {
        Ball ball = ball(-5, 50);
        ball.setVelocity(new Vector3(-100, 0, 0));
        // The left wall (true) reverses x speed and damps it by 0.7, so -100 becomes 70, and x is
        // put back to 0.
        ball.bounce(true, 480);
        assertEquals(70, ball.getVelocity().x, 0.001f);
        assertEquals(0, ball.getPosition().x, 0);
        // The right wall (false) at width 480 turns 70 into -49 and puts x at 480 minus the ball's
        // 107.
        ball.bounce(false, 480);
        assertEquals(-49, ball.getVelocity().x, 0.001f);
        assertEquals(480 - 107, ball.getPosition().x, 0);

        ball.setVelocity(new Vector3(100, -600, 0));
        // A fall at -600 bounces up at half speed, 300, damps x speed from 100 to 70 and lifts y
        // to 1.
        ball.bounceBottom();
        assertEquals(300, ball.getVelocity().y, 0);
        assertEquals(70, ball.getVelocity().x, 0.001f);
        assertEquals(1, ball.getPosition().y, 0);

        // At -60 the bounce is too slow, so the ball stops dead at y 0.
        ball.setVelocity(new Vector3(100, -60, 0));
        ball.bounceBottom();
        assertEquals(new Vector3(0, 0, 0), ball.getVelocity());
        assertEquals(0, ball.getPosition().y, 0);
    }

    @Test
    public void twoBallsThatTouchSwapDampedSpeedsAndMoveApart() {
        Ball first = ball(100, 100);
        Ball second = ball(150, 100);
        first.setVelocity(new Vector3(10, 5, 0));
        second.setVelocity(new Vector3(-20, 0, 0));
        // Touching balls trade velocities damped by 0.7: first gets -20 times 0.7 = -14 and 0,
        // second gets 7 and 5 times 0.7 = 3.5; first then moves back 1 on both axes and second
        // forward 1.
        first.twoBalls(second);
        assertEquals(new Vector3(-14, 0, 0), first.getVelocity());
        assertEquals(new Vector3(7, 3.5f, 0), second.getVelocity());
        assertEquals(new Vector3(99, 99, 0), first.getPosition());
        assertEquals(new Vector3(151, 101, 0), second.getPosition());

        Ball far = ball(300, 100);
        far.setVelocity(new Vector3(1, 1, 0));
        // Balls 200 apart do not touch, so neither velocity changes.
        first.twoBalls(far);
        assertEquals(new Vector3(1, 1, 0), far.getVelocity());
    }

    @Test
    public void aLegCollidesAndScoresOnceUntilResetAndAfterItMoves() {
        Ball ball = ball(0, 0);
        // At width 480 the left leg sits at x 0 and the right one at x 280.
        Leg left = new Leg(480f, 600f, new Texture("left.png"), true);
        Leg right = new Leg(480f, 1000f, new Texture("right.png"), false);
        assertEquals(0, left.getPosition().x, 0);
        assertEquals(280, right.getPosition().x, 0);

        // A box overlapping the left leg collides, and the same box moved right to x 250 clears
        // it.
        assertTrue(left.collides(new Rectangle(150, 620, 107, 107), ball));
        assertFalse(left.collides(new Rectangle(250, 620, 107, 107), ball));

        Rectangle passing = new Rectangle(250, 620, 107, 107);
        // scored is true for the first pass only, until resetScored.
        assertTrue(left.scored(passing));
        assertFalse(left.scored(passing));
        left.resetScored();
        assertTrue(left.scored(passing));

        // After reposition(3200) the box that scored at 620 no longer does, and the same box 3200
        // higher scores and collides as it did before.
        left.reposition(3200);
        left.resetScored();
        assertFalse(left.scored(passing));
        assertTrue(left.scored(new Rectangle(250, 3820, 107, 107)));
        assertTrue(left.collides(new Rectangle(150, 3820, 107, 107), ball));
    }

    @Test
    public void updateHighScoresKeepsTheHigherScoreOfModes0To2() {
        TopSektirme game = (TopSektirme) device.activity.getApplicationListener();
        // Mode indices 0 to 2 write keys "1" to "3". A lower later score, 3 after 5, keeps 5, and
        // modes 3 and -1 are ignored, leaving three keys.
        game.updateHighScores(0, 5);
        game.updateHighScores(0, 3);
        game.updateHighScores(1, 7);
        game.updateHighScores(2, 9);
        game.updateHighScores(3, 100);
        game.updateHighScores(-1, 100);
        assertEquals(5, scores().getInteger("1"));
        assertEquals(7, scores().getInteger("2"));
        assertEquals(9, scores().getInteger("3"));
        assertEquals(3, scores().get().size());
    }
}
