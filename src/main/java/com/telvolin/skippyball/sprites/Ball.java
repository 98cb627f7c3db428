package com.telvolin.skippyball.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.telvolin.skippyball.TopSektirme;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Ball the player keeps in the air by touching it
 */
public class Ball {


    /**
     * Global Gravity variable
     */
    private static final int GRAVITY = -18;
    /**
     * Multiplier in order to increase initial velocity of ball to have more swift user touch animation
     */
    private static final int MULTIPLIER = 20;

    /**
     * Sound list to keep all the sounds
     */
    private List<Sound> soundList;
    /**
     * Center 3D-Vector to make our own coordinate system for our ball
     */
    private Vector3 center;


    /**
     * When false, update leaves position, velocity, bounds and center untouched. clicked sets it
     * back to true.
     */
    private Boolean started = true;
    /**
     * Ball sprite's texture
     */
    private Texture texture;
    /**
     * Position and velocity of the ball
     */
    private Vector3 position, velocity;
    /**
     * Rect to hold ball's bounds to provide click mechanism
     */
    private Rectangle bounds;

    /**
     * The given texture is kept, and dispose releases it. Each ball loads its own nine sounds, so
     * every instance must be disposed.
     */
    public Ball(float x, float y, Texture texture) {
        //Create Sprite with given texture
        this.texture = texture;

        //Set ball's initial position
        position = new Vector3(x,y,0);
        //Set ball's initial velocity
        velocity = new Vector3(0,0,0);
        //Create ball's center
        center = new Vector3(0,0,0);
        //Bounds
        bounds = new Rectangle(x,y,texture.getWidth(),texture.getHeight());
        //Add Sounds
        addSounds();
    }

    /**
     * The order follows addSounds. Indices 4 to 6 are the knee sounds and 8 is stomp_2, which Leg
     * plays on contact.
     */
    public List<Sound> getSoundList(){
        return soundList;
    }

    /**
     * Update ball properties
     * @param dt delta time
     */
    public void update(float dt) {
        // dt must be non-zero, because velocity is scaled by dt and then by 1/dt to restore it.
        if (started) {
            // Gravity is added only while the ball is above the ground. It is added once per call
            // and not scaled by dt, so velocity is in units per second while this pull is per
            // update.
            if (position.y > 0) {
                velocity.add(0, GRAVITY, 0);

            }
            //scale velocity by delta time before adding it to position
            velocity.scl(dt);
            //add that velocity object to position
            position.add(velocity.x, velocity.y, 0);
            //we need to make vel the way we created it
            velocity.scl(1 / dt);
            //set the bounds position from the new position
            bounds.setPosition(position.x, position.y);
            // Texture sizes are ints, so halving truncates. A 101 px wide texture puts center.x 50
            // past position.x.
            center.set(position.x + texture.getWidth() / 2, position.y + texture.getHeight() / 2, 0);
        }
    }

    public void clicked(float x, float y) {

        //vibrate
        if (TopSektirme.vibration)
            TopSektirme.myGameCallback.onVibrate(25);
        //Initial Velocity when clicked
        velocity.y = 600;
        // This is the offset from ball center to touch, clamped to ±25 so velocity.x stays within
        // ±500. Touching left of center pushes the ball right: center 200 and touch 190 give 10 *
        // 20 = 200.
        float x_multiplier = center.x - x;
        if (Math.abs(x_multiplier) > 25)
            if (x_multiplier < 0)
                x_multiplier = -25;
            else
                x_multiplier = 25;
        velocity.x = MULTIPLIER * (x_multiplier);
        started = true;

        // nextInt(3) + 4 picks index 4, 5 or 6, the knee sounds.
        if (!TopSektirme.mute)
            //random sound after player/user touches ball
            soundList.get(new Random().nextInt(3) + 4).play();
    }

    /*
   Adjust ball's position when it hits to boundaries
   */
    public void bounce(Boolean isLeft, float screenWidth) {
        //Invert velocity direction
        velocity.x = -0.7f * velocity.x;
        //if hits left or right bounds replace it to the boundary
        if (isLeft) {
            // Horizontal speed has already been reversed and cut to 70%. The position is then
            // snapped back to the wall the ball crossed. A null isLeft throws when unboxed.
            position.x = 0;
        }
        if (!isLeft) {
            position.x = screenWidth - texture.getWidth();
        }
        //random sound after ball hits a side
        if (!TopSektirme.mute)
            soundList.get(new Random().nextInt(3) + 4).play();
    }

    /**
     * Adjust for bouncing mechanism on ground
     */
    public void bounceBottom() {
        // The ball bounces only while |velocity.y| exceeds 60. Each bounce halves and reverses it,
        // so -600 becomes 300.
        if (Math.abs(velocity.y) / 2 > 30) {
            //invert the direction of y velocity
            velocity.y = -velocity.y * .5f;
            velocity.x = 0.7f * velocity.x;
            System.out.println(velocity.y);
            // Lifting to y = 1 keeps position.y above 0, so update applies gravity again.
            position.y = 1;
            if (!TopSektirme.mute)
                //random sound after ball hits the ground
                soundList.get(new Random().nextInt(3) + 4).play();
        } else {
            // Too slow to bounce, the ball comes to rest. With position.y at 0, update adds no
            // gravity.
            velocity.y = 0;
            position.y = 0;
            velocity.x = 0;
        }

    }

    /**
     * If two balls conflict each other
     * @param ball2 the other ball
     */
    public void twoBalls(Ball ball2) {
        // Contact compares the distance between the two balls' corner positions with the texture
        // height.
        if (Vector3.dst(getPosition().x, getPosition().y, getPosition().z, ball2.getPosition().x, ball2.getPosition().y, ball2.getPosition().z) <= getTexture().getHeight()) {
            // scl scales in place and returns the same vector. The two velocity objects are
            // therefore swapped between the balls, each scaled once to 70%.
            Vector3 temp = getVelocity();
            setVelocity(ball2.getVelocity().scl(0.7f));
            ball2.setVelocity(temp.scl(0.7f));

            // Each ball is nudged 1 unit apart on each axis.
            if (ball2.getPosition().x >= getPosition().x) {
                setPosition(getPosition().add(-1, 0, 0));
                ball2.setPosition(ball2.getPosition().add(1, 0, 0));
            } else {
                setPosition(getPosition().add(1, 0, 0));
                ball2.setPosition(ball2.getPosition().add(-1, 0, 0));
            }
            if (ball2.getPosition().y >= getPosition().y) {
                setPosition(getPosition().add(0, -1, 0));
                ball2.setPosition(ball2.getPosition().add(0, 1, 0));
            } else {
                setPosition(getPosition().add(0, 1, 0));
                ball2.setPosition(ball2.getPosition().add(0, -1, 0));
            }
            if (!TopSektirme.mute)
                //random sound after the balls hit each other
                soundList.get(new Random().nextInt(3) + 4).play();

        }

    }
    /**
     * Dispose texture and all sounds
     */
    public void dispose() {
        // This disposes the texture passed to the constructor, so balls sharing one texture must
        // not each dispose it.
        texture.dispose();
        for (Sound sound : soundList
                ) {
            sound.dispose();
        }
    }

    public static int getGRAVITY() {
        return GRAVITY;
    }

    public Vector3 getPosition() {
        return position;
    }

    public void setPosition(Vector3 position) {
        this.position = position;
    }

    public Vector3 getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector3 velocity) {
        this.velocity = velocity;
    }

    public Texture getTexture() {
        return texture;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    private void addSounds() {
        Sound hit_1, hit_2, kick_1, kick_2, knee_1, knee_2, knee_3, stomp_1, stomp_2;
        hit_1 = Gdx.audio.newSound(Gdx.files.internal("sounds/hit_ground_1.wav"));
        hit_2 = Gdx.audio.newSound(Gdx.files.internal("sounds/hit_ground_2.wav"));
        kick_1 = Gdx.audio.newSound(Gdx.files.internal("sounds/kick_ball_1.wav"));
        kick_2 = Gdx.audio.newSound(Gdx.files.internal("sounds/kick_ball_2.wav"));
        knee_1 = Gdx.audio.newSound(Gdx.files.internal("sounds/knee_1.wav"));
        knee_2 = Gdx.audio.newSound(Gdx.files.internal("sounds/knee_2.wav"));
        knee_3 = Gdx.audio.newSound(Gdx.files.internal("sounds/knee_3.wav"));
        stomp_1 = Gdx.audio.newSound(Gdx.files.internal("sounds/stomp_1.wav"));
        stomp_2 = Gdx.audio.newSound(Gdx.files.internal("sounds/stomp_2.wav"));

        soundList = new ArrayList<Sound>();
        soundList.add(hit_1);
        soundList.add(hit_2);
        soundList.add(kick_1);
        soundList.add(kick_2);
        soundList.add(knee_1);
        soundList.add(knee_2);
        soundList.add(knee_3);
        soundList.add(stomp_1);
        soundList.add(stomp_2);

    }

    public Boolean getStarted() {
        return started;
    }

    public void setStarted(Boolean started) {
        this.started = started;
    }

}
