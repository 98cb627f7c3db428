/*
 * Runs a two-ball juggling screen where each tap on a falling ball scores a point and the game
 * ends once either ball drops far below the camera. Each frame, update calls handleInput and then
 * steps the balls only while play is live. Two flags split play into three phases: live (both
 * false), the pause overlay (paused), and a three-second countdown before play resumes
 * (after_pause). render draws a different layer for each phase and also moves the tap rectangles
 * to where it drew the buttons, so handleInput tests taps against the last frame drawn. Countdowns
 * run on a java.util.Timer whose steps are posted back to the render thread, and BACK, app pause
 * and a tap during live play all cancel that timer.
 */
package com.telvolin.skippyball.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.telvolin.skippyball.TopSektirme;
import com.telvolin.skippyball.sprites.Ball;

import java.util.Timer;
import java.util.TimerTask;

import static com.telvolin.skippyball.TopSektirme.SCREEN_HEIGHT;
import static com.telvolin.skippyball.TopSektirme.SCREEN_WIDTH;
import static com.telvolin.skippyball.TopSektirme.after_10_cheer;
import static com.telvolin.skippyball.TopSektirme.fade_in;
import static com.telvolin.skippyball.TopSektirme.fade_out;
import static com.telvolin.skippyball.TopSektirme.music;
import static com.telvolin.skippyball.TopSektirme.whistle;

/**
 * The state is also its own input processor, but only keyDown acts; touches are polled in
 * handleInput instead.
 */
public class JuggleMode extends State implements InputProcessor {

	private int score = 0;
	/**
	 * Index of the next score threshold for the cheer: at value n the cheer fires when score
	 * reaches n*10, then n grows by one.
	 */
	private int score_10k_counter = 0;
	/**
	 * paused and after_pause are never both set by the handlers, so together they pick one of the
	 * three phases.
	 */
	private Boolean paused = false;
	private Boolean after_pause = false;
	private Texture pause_holder,pause_txt,pause_img;
	private Vector2 pause_holder_size,pause_txt_size,pause_img_size,
	pause_holder_loc,pause_txt_loc,pause_img_loc;
	private float ball_width,ball_height;
	/**
	 * These are static and outlive a single screen, so count_down can carry a value into a new
	 * JuggleMode; every cancel path puts it back to 3.
	 */
	private static Timer count_timer,fade_timer;
	private static int count_down = 3;
	private TimerTask countDown,downgrade;


	private int pause_height;
	private int pause_width;
	private float item_height;
	private float item_width;

	private Music game_font;
	private Texture bg1, bg2;
	private float bg1Y, bg2Y;
	private Texture pause, pause1, pause2, pause_bg, ballTexture, mute, unmute;
	private Ball ball, ball2;
	private BitmapFont font;
	private Vector2 fontLocation;
	private GlyphLayout glyphLayout, glyphLayout_counter;
	private Rectangle pauseBounds,pauseBounds1,pauseBounds2, muteBounds;

	public JuggleMode(GameStateManager gsm) {
		super(gsm);
		TopSektirme.currentMode = 1;

		pause_holder = new Texture("pause/menubg.png");
		pause_txt = new Texture("pause/pause.png");
		pause_img = new Texture("pause/jmi.png");

		// Sizes scale with screen width; for a width of 480 the holder is 576 by 864, wider than
		// the screen.
		pause_holder_size = new Vector2(SCREEN_WIDTH*1.2f,SCREEN_WIDTH*1.8f);
		pause_txt_size = new Vector2(SCREEN_WIDTH/2, SCREEN_WIDTH/2*.2865f);
		pause_img_size = new Vector2(SCREEN_WIDTH/6,SCREEN_WIDTH/6);

		// Dividing the height by 2.3 rather than 2 lifts the holder above true vertical centre.
		pause_holder_loc = new Vector2(SCREEN_WIDTH/2-pause_holder_size.x/2,SCREEN_HEIGHT/2-pause_holder_size.y/2.3f);
		pause_txt_loc = new Vector2(SCREEN_WIDTH/2-pause_txt_size.x/2,SCREEN_HEIGHT-pause_txt_size.y*1.5f);
		// The image sits below the title text with a gap of a fifth of its own height.
		pause_img_loc = new Vector2(SCREEN_WIDTH/2-pause_img_size.x/2,pause_txt_loc.y-pause_txt_size.y-pause_img_size.y/5);

		ball_width = SCREEN_WIDTH/4.5f;
		ball_height = ball_width;

		// Catching BACK routes it to keyDown instead of letting the system leave the app.
		Gdx.input.setCatchBackKey(true);

		Gdx.input.setInputProcessor(this);

		// The fade only starts when the menu music is audible. Every 500 ms, after a 50 ms delay,
		// the timer calls TopSektirme's fade_out or fade_in on it, picked by the shared fade_in
		// flag, which is cleared here so fading out runs first.
		if (music.getVolume() != 0) {
			fade_timer = new Timer();
			TopSektirme.fade_in = false;
			downgrade = new TimerTask()
			{
				public void run()
				{
					if (!fade_in)
						fade_out(music,fade_timer);
					else
						fade_in(music,fade_timer);
				}
			};
			fade_timer.scheduleAtFixedRate(downgrade,50,500);
		}


		// The pause button is a square a tenth of the screen height; for a height of 800 it is 80,
		// and the menu items are 100 high and 326 wide.
		pause_height = SCREEN_HEIGHT / 10;
		pause_width = pause_height;
		item_height = SCREEN_HEIGHT / 8;
		item_width = item_height * 3.26f;

		if (!TopSektirme.mute)
			whistle.play(0.2f);

		// Starting at 1 makes the first cheer fire at a score of 10.
		score_10k_counter = 1;

		game_font = Gdx.audio.newMusic(Gdx.files.internal("sounds/game_font.mp3"));
		game_font.setVolume(0.1f);

		if (!TopSektirme.mute)
			game_font.play();

		game_font.setLooping(true);

		after_10_cheer = Gdx.audio.newMusic(Gdx.files.internal("sounds/after_10_cheer.mp3"));
		after_10_cheer.setVolume(0.5f);

		bg1 = new Texture("bg.jpg");
		// Both background slots use one texture. bg2 starts one texture height above bg1, so the
		// two copies stack into one tall strip.
		bg2 = bg1;
		bg1Y = 0;
		bg2Y = bg1.getHeight();
		pause_bg = new Texture("black_bg.png");
		ballTexture = new Texture("ball.png");
		pause = new Texture("pause.png");
		pause1 = new Texture("resumeGame.png");
		pause2 = new Texture("mainMenu.png");
		mute = new Texture("soundMute.png");
		unmute = new Texture("soundUnmute.png");

		cam.setToOrtho(false, SCREEN_WIDTH, SCREEN_HEIGHT);

		// The second ball starts 400 units above the first, so the two do not begin overlapped.
		ball = new Ball(cam.position.x - ballTexture.getWidth() / 2, cam.position.y, ballTexture);
		ball2 = new Ball(cam.position.x - ballTexture.getWidth() / 2, cam.position.y + 400, ballTexture);

		font = new BitmapFont(Gdx.files.internal("text.fnt"));
		// fontLocation is shared: the score text and the countdown digits both draw here, and each
		// repositions it before use.
		fontLocation = new Vector2(cam.viewportWidth/2, cam.viewportHeight-100);

		glyphLayout = new GlyphLayout();
		glyphLayout.setText(font, ""+score);

		// The pause button's rectangle follows the camera and is reset each frame in render. The
		// menu and mute rectangles start at the origin and only get their real places once a
		// paused frame has been drawn.
		pauseBounds = new Rectangle(cam.viewportWidth-pause_width-20,cam.position.y+cam.viewportHeight-500,pause_width,pause_height);
		pauseBounds1 = new Rectangle(0,0,item_width,item_height);
		pauseBounds2 = new Rectangle(0,0,item_width,item_height);
		float mute_size = SCREEN_WIDTH/6;
		muteBounds = new Rectangle(0,0,mute_size,mute_size);

		// When the shared opening flag is set, play starts behind a countdown. Clearing the flag
		// means later instances skip it unless it is set again elsewhere.
		if (TopSektirme.opening) {
			after_pause = true;
			count_timer = new Timer();
			glyphLayout_counter = new GlyphLayout();
			glyphLayout_counter.setText(font, String.valueOf(count_down));
			fontLocation.set(cam.viewportWidth / 2 - glyphLayout_counter.width / 2, cam.position.y + 300);
			count_timer.scheduleAtFixedRate(start_count_down_from_3(), 50, 1000);
			TopSektirme.opening = false;
		}
	}


	// Counts 3..1 once per tick, then resets and lets play resume.
	public TimerTask start_count_down_from_3()
	{
		// The first tick, at 50 ms, shows 3. Later ticks show 2 and 1 a second apart, and the
		// fourth tick resets to 3 and ends the countdown, about three seconds in all, and the task
		// cancels itself.
		countDown = new TimerTask()
		{
			// Runs on the Timer's own thread, so it only hands the step on.
			public void run()
			{
				// The step runs on the render thread, between frames, so the counter's layout and
				// the flags are never changed while they are drawn or read.
				Gdx.app.postRunnable(new Runnable()
				{
					public void run()
					{
						// The digit is shown before the decrement: 3 becomes 2 after showing "3",
						// and once it reaches 0 the next tick ends the countdown.
						if (count_down > 0)
						{
							glyphLayout_counter.setText(font, String.valueOf(count_down));
							count_down--;
						}
						else
						{
							count_down = 3;
							after_pause = false;
							// Done: a task left running would step the shared count_down of a later
							// countdown.
							cancel();
						}
					}
				});
			}
		};
		return countDown;
	}

	/**
	 * BACK while paused leaves for the menu, and BACK during live play pauses. Any other key, or
	 * BACK during a countdown, lands in the last branch, which pauses and stops the countdown.
	 */
	@Override
	public boolean keyDown(int keycode) {

		if (keycode == Input.Keys.BACK && paused && !after_pause)
		{
			gsm.set(new MenuState(gsm));
			dispose();
		}
		else if (keycode == Input.Keys.BACK && !paused && !after_pause)
			paused = true;
		else
		{
			paused = true;
			after_pause = false;
			count_down = 3;
			if (count_timer != null)
			{
				// A cancelled Timer cannot be scheduled again, so each resume creates a new one.
				count_timer.cancel();
				count_timer.purge();
			}
		}
		// Returning true marks every key as handled.
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	protected void handleInput() {

		if (Gdx.input.justTouched()) {

			// unproject turns screen pixels, whose y grows downward, into the camera's world
			// units, the same space the bounds are drawn in.
			Vector3 tmp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
			cam.unproject(tmp);

			// While paused, tapping the pause button resumes exactly as the Resume item does; both
			// start a fresh countdown from count_down, which render keeps at 3.
			if (paused && !after_pause) {
				if (pauseBounds.contains(tmp.x,tmp.y)) {
					paused = false;
					after_pause = true;
					count_timer = new Timer();
					glyphLayout_counter = new GlyphLayout();
					glyphLayout_counter.setText(font, String.valueOf(count_down));
					fontLocation.set(cam.viewportWidth / 2 - glyphLayout_counter.width / 2, cam.position.y + 300);
					count_timer.scheduleAtFixedRate(start_count_down_from_3(), 50, 1000);
				}
				else if (pauseBounds1.contains(tmp.x,tmp.y)) {
					after_pause = true;
					paused = false;
					count_timer = new Timer();
					glyphLayout_counter = new GlyphLayout();
					glyphLayout_counter.setText(font, String.valueOf(count_down));
					fontLocation.set(cam.viewportWidth / 2 - glyphLayout_counter.width / 2, cam.position.y + 300);
					count_timer.scheduleAtFixedRate(start_count_down_from_3(), 50, 1000);
				}
				else if (pauseBounds2.contains(tmp.x,tmp.y) ) {
					gsm.set(new MenuState(gsm));
					game_font.stop();
					game_font.dispose();
					dispose();
				}
				else if (muteBounds.contains(tmp.x,tmp.y)) {
					// Unmuting restarts the game tune, and muting pauses it and cuts any cheer
					// that is playing.
					if (TopSektirme.mute) {
						TopSektirme.mute = false;
						if (!game_font.isPlaying())
							game_font.play();
					}
					else {
						TopSektirme.mute = true;
						if (game_font.isPlaying())
							game_font.pause();
						if (after_10_cheer.isPlaying())
							after_10_cheer.stop();
					}
				}
			} else if (!paused && !after_pause) {

				// A tap in live play stops any countdown timer that is still scheduled and resets
				// the shared counter.
				if (count_timer != null) {
					count_timer.cancel();
					count_timer.purge();
					count_down = 3;
				}

				// The first ball is tested first, so a tap on overlapping balls hits only it, and
				// each tap adds at most one point. The pause button is checked only when both
				// balls are missed.
				if (ball.getBounds().contains(tmp.x, tmp.y)) {
					ball.clicked(tmp.x, tmp.y);
					score++;
				} else if (ball2.getBounds().contains(tmp.x, tmp.y)) {
					ball2.clicked(tmp.x, tmp.y);
					score++;
				}
				else if (pauseBounds.contains(tmp.x,tmp.y))
					paused = true;

				// An equality test is enough because the score rises by at most one per tap. With
				// the counter at 1, a score of 10 cheers and moves the next threshold to 20.
				if (score == score_10k_counter * 10) {

					if (!TopSektirme.mute)
						after_10_cheer.play();

					score_10k_counter++;
				}
			}
		}
	}

	@Override
	public void update(float dt) {

		handleInput();

		// While paused or counting down, the balls are frozen and the score text is not refreshed.
		if (!paused && !after_pause) {

			ball.update(dt);
			ball2.update(dt);
			ball.twoBalls(ball2);

			// The game ends when a ball falls more than one viewport height below the camera
			// centre. The old state is disposed only after the new state is set.
			if (cam.position.y - ball.getPosition().y > cam.viewportHeight) {
				gsm.set(new GameOverState(gsm, score,2));
				game_font.pause();

				if (after_10_cheer.isPlaying())
					after_10_cheer.stop();

				dispose();
			} else if (cam.position.y - ball2.getPosition().y > cam.viewportHeight) {
				gsm.set(new GameOverState(gsm, score,2));
				game_font.pause();

				if (after_10_cheer.isPlaying())
					after_10_cheer.stop();

				dispose();
			}

			// Each ball hitting the left edge bounces with true, and hitting the right edge
			// bounces with false.
			if (ball.getPosition().x <= 0)
				ball.bounce(true, cam.viewportWidth);
			if (ball2.getPosition().x <= 0)
				ball2.bounce(true, cam.viewportWidth);

			if (ball.getPosition().x + ball.getTexture().getWidth() >= cam.viewportWidth)
				ball.bounce(false, cam.viewportWidth);
			if (ball2.getPosition().x + ball2.getTexture().getWidth() >= cam.viewportWidth)
				ball2.bounce(false, cam.viewportWidth);

			// Background leapfrog: once the camera passes 1.5 heights above a copy's bottom, that
			// copy jumps up two heights, above the other. With a 1000-high texture and bg1Y at 0,
			// a camera y above 1500 moves bg1 to 2000.
			if (cam.position.y > (bg1Y + (bg1.getHeight() * 3 / 2)))
				bg1Y += bg1.getHeight() * 2;

			if (cam.position.y > (bg2Y + (bg2.getHeight() * 3 / 2)))
				bg2Y += bg2.getHeight() * 2;

			glyphLayout.setText(font, ""+score);
			// The score is centred horizontally from its measured width and drawn 300 units above
			// the camera centre.
			fontLocation.set(cam.viewportWidth / 2 - glyphLayout.width / 2, cam.position.y + 300);
		} else if (after_pause) {

		}
	}

	@Override
	public void render(SpriteBatch sb) {
		sb.setProjectionMatrix(cam.combined);

		sb.begin();
		sb.draw(bg1,0,bg1Y);
		sb.draw(bg2,0,bg2Y);

		// The pause button is drawn in every phase, and its bounds are set to the same spot so
		// taps line up with the drawing.
		sb.draw(pause, cam.viewportWidth - pause_width - 20, cam.position.y+cam.viewportHeight-500, pause_width, pause_height);
		pauseBounds.x = cam.viewportWidth - pause_width - 20;
		pauseBounds.y = cam.position.y+cam.viewportHeight-500;

		if (paused) {

			// Resetting on every paused frame means any resume counts down from 3.
			count_down = 3;

			sb.draw(pause_bg,0,cam.position.y-cam.viewportHeight/2,SCREEN_WIDTH,SCREEN_HEIGHT);

			sb.draw(pause_holder,pause_holder_loc.x,pause_holder_loc.y,pause_holder_size.x,pause_holder_size.y);
			sb.draw(pause_img,pause_img_loc.x,pause_img_loc.y,pause_img_size.x,pause_img_size.y);
			sb.draw(pause_txt,pause_txt_loc.x,pause_txt_loc.y,pause_txt_size.x,pause_txt_size.y);

			// The draw positions here and the bounds below use the same expressions. Resume sits
			// seven item heights below the top and Main Menu eight heights plus 20 below it.
			sb.draw(pause1, (SCREEN_WIDTH - item_width) / 2, cam.position.y + cam.viewportHeight - item_height * 7, item_width, item_height);
			sb.draw(pause2, (SCREEN_WIDTH - item_width) / 2, cam.position.y + cam.viewportHeight - item_height * 8 - 20, item_width, item_height);

			float mute_size = SCREEN_WIDTH / 6;
			if (TopSektirme.mute) {
				sb.draw(mute, SCREEN_WIDTH - mute_size - mute_size / 4, mute_size / 4, mute_size, mute_size);
			}
			else if (!TopSektirme.mute){

				sb.draw(unmute, SCREEN_WIDTH - mute_size - mute_size / 4, mute_size / 4, mute_size, mute_size);
			}

			pauseBounds1.x = (SCREEN_WIDTH - item_width) / 2;
			pauseBounds1.y = cam.position.y + cam.viewportHeight - item_height * 7;

			pauseBounds2.x = (SCREEN_WIDTH - item_width) / 2;
			pauseBounds2.y = cam.position.y + cam.viewportHeight - item_height * 8 - 20;

			// 1.25f*mute_size is the same x as the draw call's SCREEN_WIDTH - mute_size -
			// mute_size / 4.
			muteBounds.x = SCREEN_WIDTH - 1.25f*mute_size;
			muteBounds.y = mute_size / 4;
		}
		else if (after_pause) {
			// During the countdown the balls stay visible, frozen under the dark layer, with the
			// current digit over them.
			sb.draw(pause_bg,0,cam.position.y-cam.viewportHeight/2,SCREEN_WIDTH,SCREEN_HEIGHT);

			sb.draw(ball.getTexture(), ball.getPosition().x, ball.getPosition().y,ball_width,ball_height);
			sb.draw(ball2.getTexture(), ball2.getPosition().x, ball2.getPosition().y,ball_width,ball_height);
			font.draw(sb, glyphLayout_counter,fontLocation.x,fontLocation.y);
		} else {
			sb.draw(ball.getTexture(), ball.getPosition().x, ball.getPosition().y,ball_width,ball_height);
			sb.draw(ball2.getTexture(), ball2.getPosition().x, ball2.getPosition().y,ball_width,ball_height);
			font.draw(sb, glyphLayout, fontLocation.x, fontLocation.y);
		}

		sb.end();
	}

	@Override
	public void dispose() {
		// Called by this state itself right after gsm.set switches to the next state; it frees the
		// textures, the font and the game tune.
		font.dispose();
		bg1.dispose();
		bg2.dispose();
		ball.dispose();
		pause.dispose();
		pause1.dispose();
		pause2.dispose();
		mute.dispose();
		unmute.dispose();
		ballTexture.dispose();
		game_font.stop();
		game_font.dispose();
		pause_holder.dispose();
		pause_img.dispose();
		pause_txt.dispose();
		pause_bg.dispose();
	}

	@Override
	public void pause() {
		// Losing focus through the app lifecycle shows the pause overlay when play returns. A
		// running countdown stops, as BACK stops it, so Resume starts a new one.
		paused = true;
		after_pause = false;
		count_down = 3;
		if (count_timer != null)
		{
			count_timer.cancel();
			count_timer.purge();
		}
		Gdx.app.log("Tomas","pauseJuggle");
	}
}
