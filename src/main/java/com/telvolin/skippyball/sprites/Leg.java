/*
 * Models a side obstacle that moves vertically, with a hit rectangle the size of its texture and a
 * score strip 100 units tall spanning from 0 to the given x at the same height. The caller shifts
 * it with reposition, tests the player with collides and scored, and re-arms scoring with
 * resetScored.
 */
package com.telvolin.skippyball.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.telvolin.skippyball.TopSektirme;

/**
 * Leg of the person
 */
public class Leg {
    /**
     * to eliminate the second collision after first collision
     */
    private Boolean isScored = false;
    /**
     * Texture of leg
     */
    private Texture texture;
    /**
     * This variable holds leg's direction
     */
    private Boolean isLeft;
    /**
     * Bounds of leg represent rectangularity of legs
     */
    private Rectangle bounds, scoreBounds;
    /**
     * Leg's point
     */
    private Vector2 position;


    /**
     * x serves as the right edge: a right leg sits one texture width left of it, a left leg at 0,
     * so for x 480 and a 100-wide texture the right leg starts at 380.
     */
    public Leg(Float x, final Float y, Texture texture, final Boolean isLeft) {
        this.texture = texture;
        this.isLeft = isLeft;
        if (isLeft)
            position = new Vector2(0, y);
        if (!isLeft)
            position = new Vector2(x - texture.getWidth(), y);
        bounds = new Rectangle(position.x, position.y, texture.getWidth(), texture.getHeight());
        scoreBounds = new Rectangle(0, position.y, x, 100);

    }

    /**
     * y is an offset, not a target; both rectangles keep their x and take the new y.
     */
    public void reposition(float y) {
        //move vertically by y
        position.add(0, y);
        //set position
        bounds.setPosition(position.x, position.y);
        //update score bounds
        scoreBounds.setPosition(scoreBounds.x, position.y);
    }

    /**
     * On overlap plays index 8 of the ball's sound list unless muted; Ball loads nine sounds, so
     * the index is in range.
     */
    public Boolean collides(Rectangle player, Ball ball) {
        if (player.overlaps(bounds))
            if (!TopSektirme.mute)
                ball.getSoundList().get(8).play();
        return player.overlaps(bounds);
    }

    /**
     * A latch: returns true at most once until resetScored, so overlapping the strip over several
     * frames scores one point.
     */
    public Boolean scored(Rectangle player) {
        if (isScored)
            return false;
        if (player.overlaps(scoreBounds)) {
            isScored = true;
            return true;
        }
        return false;
    }

    public void resetScored() {
        isScored = false;
    }

    public void dispose() {
        texture.dispose();
    }


    public Texture getTexture() {
        return texture;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(Vector2 position) {
        this.position = position;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    public Boolean getIsLeft() {
        return isLeft;
    }

    public void setIsLeft(Boolean isLeft) {
        this.isLeft = isLeft;
    }


}
