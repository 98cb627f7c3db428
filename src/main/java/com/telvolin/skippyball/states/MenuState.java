package com.telvolin.skippyball.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.telvolin.skippyball.TopSektirme;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Main menu state. It registers itself as the input processor only to catch BACK; touches are
 * polled in handleInput each update instead of through touchDown.
 */
public class MenuState extends State implements InputProcessor {
    private Vector2 item_size; //vektör, görsel atama için
    private Texture background, mode1, mode2, mode3, mode4, mute, unmute, share;
    private Vector2 pos; //position vektörü, görsel manipulasyonu için
    private TimerTask downgrade; //müzik için fade efektini yürüten zamanlayıcı görevi.
    private ShapeRenderer shapeRenderer;
    private Rectangle menuBounds1, menuBounds2, menuBounds3, menuBounds4, muteBounds, shareBounds;
    private static Timer fade_timer;
    private float mute_size;
    /**
     * first is static, so it stays false for every later MenuState. Returning to the menu then
     * skips the intro delay and shows the mute and share icons at once.
     */
    private static boolean first = true, projectionMatrixSet; //menu açılışı için kullanılacak bool
    private int time = 0;
    private boolean loadedHs = false;


    public MenuState(GameStateManager gsm) {
        super(gsm); //inherited değişkenler
        TopSektirme.currentMode = -1; //henüz bir mod seçilmedi.
        TopSektirme.opening = true; //usage değişkeni, render edilecek ekran için, intro mu yoksa ana menü mü?

        Gdx.input.setCatchBackKey(true); //geri butonunu yakala
        Gdx.input.setInputProcessor(this); //input'u bu sınıfa yönlendir

        // The sound is stopped before it is disposed, so it is not released while playing.
        if (SplashScreen.splash_sound.isPlaying()) { //açılış sesi çalıyorsa durdur
            SplashScreen.splash_sound.stop();
            SplashScreen.splash_sound.dispose();
        }

        float itemWidth = TopSektirme.ORG_SCREEN_WIDTH*0.8F;
        float itemHeight = itemWidth*0.275F;
        mute_size = TopSektirme.ORG_SCREEN_WIDTH/8;
        item_size = new Vector2(itemWidth, itemHeight);

        background = new Texture("2.png");
        mode1 = new Texture("mode1.png");
        mode2 = new Texture("mode2.png");
        mode3 = new Texture("mode3.png");
        mode4 = new Texture("mode4.png");
        mute = new Texture("soundMute.png");
        unmute = new Texture("soundUnmute.png");
        share = new Texture("share.png");

        // The first button is centred horizontally, with half a button height of margin at the
        // top. Example for a 480-wide screen: itemWidth 384, itemHeight 105.6, x = 48, y = height
        // - 158.4.
        pos = new Vector2((TopSektirme.ORG_SCREEN_WIDTH - item_size.x) / 2, TopSektirme.ORG_SCREEN_HEIGHT - item_size.y - item_size.y * 0.5F);
        System.out.print(pos.x + "," + pos.y);
        // Music and fade are started only when music is silent and not muted. Returning to the
        // menu with music already playing does not create a second timer.
        if (!TopSektirme.music.isPlaying() && !TopSektirme.mute) {
            TopSektirme.music.play(); //arka plan müziğini başlat
            // Volume is set to 0 right after play, so the fade ramps up from silence.
            TopSektirme.music.setVolume(0F); //müzik sesini 0 olarak ayarla
            TopSektirme.music.setLooping(true); //loop olarak ayarla

            // An earlier menu's fade may still be running on its own timer; it would restart the
            // music after a mute, so it is stopped before this one starts.
            if (fade_timer != null)
                fade_timer.cancel();
            fade_timer = new Timer(); //zamanlayıcı instance'ı oluştur
            TopSektirme.fade_in = true;
            downgrade = new TimerTask() {
                @Override
                public void run() {
                    if (!TopSektirme.fade_in) { //fade in false değerindeyse müziği azalt.
                        TopSektirme.fade_out(TopSektirme.music, MenuState.fade_timer); //fade out efekti
                    } else { //eğer true ise
                        if (!TopSektirme.music.isPlaying()) { //çalmıyorsa, başlat
                            TopSektirme.music.play();
                        }
                        TopSektirme.fade_in(TopSektirme.music, MenuState.fade_timer);
                    } //zamanlayıcının kendisini parametre olarak aldığı fade_in fonksiyonu
                }
            };
            // The task runs on the Timer's own thread, not the render thread: first after 50 ms,
            // then every 500 ms.
            fade_timer.scheduleAtFixedRate(downgrade, 50, 500); //Zamanlayıcı görevini başlat. 50ms gecikme, 500ms aralık.
        }

        // RGB 244, 67, 54 scaled to the 0..1 range that OpenGL expects.
        Gdx.gl.glClearColor(244f / 255f, 67f / 255f, 54f / 255f, 1); //açılış arka planı için ekranı sil ve neye çevireceğini ayarla.
        cam.setToOrtho(false, TopSektirme.ORG_SCREEN_WIDTH, TopSektirme.ORG_SCREEN_HEIGHT); //render edilecek viewport boyutu

        shapeRenderer = new ShapeRenderer();
        projectionMatrixSet = false;
        // Each following row sits one button height plus 30 units below the previous one, where
        // render draws it.
        menuBounds1 = new Rectangle(pos.x, pos.y, item_size.x, item_size.y);
        menuBounds2 = new Rectangle(pos.x, pos.y - item_size.y - 30F, item_size.x, item_size.y);
        menuBounds3 = new Rectangle(pos.x, pos.y - item_size.y * 2F - 30F * 2F, item_size.x, item_size.y);
        menuBounds4 = new Rectangle(pos.x, pos.y - item_size.y * 3F - 30F * 3F, item_size.x, item_size.y);
        // Mute goes in the bottom-right corner and share in the bottom-left. Each has a margin of
        // a quarter of its size; for a 480-wide screen the size is 60 and the margin 15.
        muteBounds = new Rectangle(TopSektirme.ORG_SCREEN_WIDTH - mute_size - mute_size / 4F, mute_size / 4F, mute_size, mute_size);
        shareBounds = new Rectangle(mute_size / 4F, mute_size / 4F, mute_size, mute_size);
    }

    @Override
    protected void handleInput() { //giriş kontrolü
        if (Gdx.input.justTouched()) { //eğer ekran dokunulduysa
            Vector3 tmp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0); //vektöründe bir dokunmayı tuttuğun x-y koordinatlarını al.
            // Touch coordinates are y-down screen pixels. Unprojecting turns them into the
            // camera's y-up world units, the units the bounds use.
            cam.unproject(tmp); //unproject et. yani, ekran dokunuşlarını gerçek boyutlarda göster.
            //bu unproject şart, çünkü biz Y-Up bir izdüşümde tanımladık.
            if (time >= 35 && first) {
                if (shareBounds.contains(tmp.x, tmp.y))
                    TopSektirme.myGameCallback.onShare();
                if (menuBounds1.contains(tmp.x, tmp.y)) { //practice mode
                    // gsm.set installs the new state first; dispose then frees this menu's
                    // textures.
                    gsm.set(new PracticeMode(gsm)); //yığına itilecek durumu ver
                    dispose(); //bu durumda kullandıklarını bırak
                }
                if (menuBounds2.contains(tmp.x, tmp.y)) { //juggle mode
                    gsm.set(new JuggleMode(gsm));
                    dispose();
                }
                if (menuBounds3.contains(tmp.x, tmp.y)) { //hardcore mode
                    gsm.set(new HardCoreMode(gsm));
                    dispose();
                }
                if (menuBounds4.contains(tmp.x, tmp.y)) { //high scores
                    gsm.set(new HighScores(gsm)); //yığına itilecek durumu ver
                    TopSektirme.myGameCallback.onGooglePlayLeaderboardsClicked();
                    dispose();
                }
                if (muteBounds.contains(tmp.x, tmp.y)) { //sessize al-sese al butonu (aşağısına da bak)
                    // A cancelled Timer cannot take new tasks, and fade_timer stays non-null
                    // afterwards. A later cancel is harmless, but the fade does not restart from
                    // here.
                    if (fade_timer != null) {
                        fade_timer.cancel();
                        fade_timer.purge(); //efekt devam ediyorsa iptal et.
                    }
                    if (TopSektirme.mute) { //mute ise
                        TopSektirme.mute = false;
                        if (!TopSektirme.music.isPlaying())
                            TopSektirme.music.play();
                        // Unmuting jumps straight to volume 0.4 with no fade, since the fade timer
                        // was just cancelled.
                        TopSektirme.music.setVolume(0.4F);
                    } else if (!TopSektirme.mute) { //mute değil ise
                        TopSektirme.mute = true;
                        TopSektirme.music.setVolume(0F); //mute yap
                    }
                }
            } else if (!first) { //eğer ilk açılış değilse
                if (shareBounds.contains(tmp.x, tmp.y))
                    TopSektirme.myGameCallback.onShare();
                if (menuBounds1.contains(tmp.x, tmp.y)) { //practice mode
                    gsm.set(new PracticeMode(gsm));
                    dispose();
                }
                if (menuBounds2.contains(tmp.x, tmp.y)) { //juggle mode
                    gsm.set(new JuggleMode(gsm));
                    dispose();
                }
                if (menuBounds3.contains(tmp.x, tmp.y)) { //hardcore mode
                    gsm.set(new HardCoreMode(gsm));
                    dispose();
                }
                if (menuBounds4.contains(tmp.x, tmp.y)) { //high scores
                    gsm.set(new HighScores(gsm));
                    dispose();
                }
                if (muteBounds.contains(tmp.x, tmp.y)) { //sessize al-sese al butonu (aşağısına da bak)
                    if (fade_timer != null) {
                        fade_timer.cancel();
                        fade_timer.purge(); //efekt devam ediyorsa iptal et.
                    }
                    if (TopSektirme.mute) {
                        TopSektirme.mute = false;
                        TopSektirme.music.setVolume(0.4F);
                        if (!TopSektirme.music.isPlaying()) {
                            TopSektirme.music.play();
                            TopSektirme.fade_in = true;
                        }
                    } else if (!TopSektirme.mute) {
                        TopSektirme.mute = true;
                        TopSektirme.music.setVolume(0F);
                        if (TopSektirme.music.isPlaying()) {
                            TopSektirme.music.pause();
                            TopSektirme.fade_in = false;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void update(float dt) { //durumu güncelleyen fonksiyon
        handleInput();//giriş kontrolünü yapan fonksiyon
        // time counts update calls, not seconds: 35 calls make up the intro delay.
        if (time < 35) //intro'dan gecikme
            time++;
        // loadedHs is per instance, so startSync runs once each time a MenuState is created, 35
        // updates after construction. Setting time back to 35 keeps it from growing past the
        // threshold.
        if (time >= 35 && !loadedHs) {
            TopSektirme.myGameCallback.startSync();
            loadedHs = true;
            time = 35;
        }
    }

    @Override
    public void render(SpriteBatch sb) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        sb.setProjectionMatrix(cam.combined);

        sb.begin();
        sb.draw(background, 0, 0, TopSektirme.ORG_SCREEN_WIDTH, TopSektirme.ORG_SCREEN_HEIGHT);
        // This branch runs for a single frame after the delay, because it clears first. The mute
        // and share icons appear from the next frame on.
        if (time >= 35 && first) {
            sb.draw(mode1, pos.x, pos.y, item_size.x, item_size.y);
            sb.draw(mode2, pos.x, pos.y - item_size.y - 20F, item_size.x, item_size.y);
            sb.draw(mode3, pos.x, pos.y - item_size.y * 2F - 20F * 2F, item_size.x, item_size.y);
            sb.draw(mode4, pos.x, pos.y - item_size.y * 3F - 20F * 3F, item_size.x, item_size.y);
            first = false;
        } else if (!first) {
            sb.draw(mode1, pos.x, pos.y, item_size.x, item_size.y);
            sb.draw(mode2, pos.x, pos.y - item_size.y - 30F, item_size.x, item_size.y);
            sb.draw(mode3, pos.x, pos.y - item_size.y * 2F - 30F * 2F, item_size.x, item_size.y);
            sb.draw(mode4, pos.x, pos.y - item_size.y * 3F - 30F * 3F, item_size.x, item_size.y);
            if (TopSektirme.mute)
                sb.draw(mute, TopSektirme.ORG_SCREEN_WIDTH - mute_size - mute_size / 4F, mute_size / 4F, mute_size, mute_size);
            else if (!TopSektirme.mute)
                sb.draw(unmute, TopSektirme.ORG_SCREEN_WIDTH - mute_size - mute_size / 4F, mute_size / 4F, mute_size, mute_size);
            sb.draw(share, mute_size / 4F, mute_size / 4F, mute_size, mute_size);
        }
        sb.end();
    }

    @Override
    public void dispose() { //bu durumun kaynaklarını bırak
        shapeRenderer.dispose();
        mode1.dispose();
        mode2.dispose();
        mode3.dispose();
        mode4.dispose();
        background.dispose();
        mute.dispose();
        unmute.dispose();
        share.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {

        if (keycode == Input.Keys.BACK) {
            // This only reaches the app because setCatchBackKey(true) stops the system from
            // handling BACK itself.
            Gdx.app.exit();
        }

        return false;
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
    public void pause() {
    }
}
