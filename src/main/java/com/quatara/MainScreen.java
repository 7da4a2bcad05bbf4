/*
 * Draws and runs the main menu in world units, one wide and screen_h/screen_w tall, centred on the
 * origin. The static load method must fill the shared textures and click sound before any render.
 * Each frame, render draws the tiled background, the logo, the buttons and a highlight over
 * whichever button has its border flag set. touchDown sets the highlight when a button is pressed.
 * tap clears every highlight, maps the pixel to world units through the camera and runs the action
 * of the first box hit. Toggle icons are chosen from game state on every frame, so a change made
 * by tap shows on the next render.
 */
package com.quatara;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.collision.Ray;
import com.mireren.common.Loader;
import com.mireren.common.SizeLoader;

public class MainScreen implements Screen {

	
	/**
	 * WIDTH is always 1 and HEIGHT is the aspect ratio; on an 800x480 screen HEIGHT is 0.6, so the
	 * visible y range is -0.3 to 0.3.
	 */
	private final float WIDTH;
	private final float HEIGHT;
	/**
	 * Each Box is built from the same four numbers render passes to batch.draw for its icon, so a
	 * hit area lines up with the image drawn there.
	 */
	private final Box sound;
	private final Box music;
	private final Box backgroundBox;
	private final Box lightBox;
	
	
	private final Box continueBox;
	private final Box levels;
	private final Box exit;
	private final Box otherApps;
	private final Box facebookButton;
	private final Box twitterButton;
	private final Box rate;
	private final QuataraGame game;
	private final OrthographicCamera camera;
	private final SpriteBatch batch;
	private final float tileSize;
	/**
	 * Press highlights: touchDown sets one of these when it hits a highlighted button, tap clears
	 * them all, and render draws clickImage over the matching button while a flag is true.
	 */
	private boolean continueBorder;
	private boolean levelsBorder;
	private boolean exitBorder;
	private boolean otherBorder;
	private boolean rateBorder;
	
	/**
	 * Shared by every instance and null until load has run.
	 */
	public static TextureRegion BACK;
	public static Sound click;
	public static TextureRegion clickImage;
	public static TextureRegion levelsButton;
	public static TextureRegion playButton;
	public static TextureRegion exitButton;
	public static TextureRegion gamelogo;
	public static TextureRegion logoglow;
	public static TextureRegion rateButton;
	public static TextureRegion otherAppsButton;
	public static TextureRegion facebook;
	public static TextureRegion twitter;
	public static TextureRegion soundOn;
	public static TextureRegion soundOff;
	public static TextureRegion musicOn;
	public static TextureRegion musicOff;
	public static TextureRegion backOn;
	public static TextureRegion backOff;
	public static TextureRegion lightOn;
	public static TextureRegion lightOff;

	public static TextureRegion border;
	
	/**
	 * Scale 4 loads the normal/ assets at half the region sizes of the other branch (128 instead
	 * of 256, 64 instead of 128) and a 16-pixel background tile instead of 32; the logo, rate,
	 * apps and social images and the click sound are loaded the same way for every scale.
	 */
	public static void load(SizeLoader loader,int scale){
		if (scale==4){
			BACK = loader.load("game/Clusters3b.png",16,16);
			levelsButton = Loader.load("normal/menu/ButtonMenu.png",128,128);
			playButton = Loader.load("normal/menu/ButtonPlay.png",128,128);
			exitButton = Loader.load("normal/menu/ButtonExit.png",128,128);
			clickImage = Loader.load("normal/menu/click.png",128,128);
			soundOn = Loader.load("normal/menu/ButtonSound.png",64,64);
			soundOff = Loader.load("normal/menu/ButtonSoundOff.png",64,64);
			musicOn = Loader.load("normal/menu/ButtonMusic.png",64,64);
			musicOff = Loader.load("normal/menu/ButtonMusicOff.png",64,64);
			backOn = Loader.load("normal/menu/ButtonBack.png",64,64);
			backOff = Loader.load("normal/menu/ButtonBackOff.png",64,64);
			lightOn = Loader.load("normal/menu/ButtonLight.png",64,64);
			lightOff = Loader.load("normal/menu/ButtonLightOff.png",64,64);
		}else{
			BACK = loader.load("game/Clusters3.png",32,32);
			levelsButton = loader.load("menu/ButtonMenu.png",256,256);
			playButton = loader.load("menu/ButtonPlay.png",256,256);
			exitButton = loader.load("menu/ButtonExit.png",256,256);
			clickImage = loader.load("menu/click.png",256,256);
			soundOn = loader.load("menu/ButtonSound.png",128,128);
			soundOff = loader.load("menu/ButtonSoundOff.png",128,128);
			musicOn = loader.load("menu/ButtonMusic.png",128,128);
			musicOff = loader.load("menu/ButtonMusicOff.png",128,128);
			backOn = loader.load("menu/ButtonBack.png",128,128);
			backOff = loader.load("menu/ButtonBackOff.png",128,128);
			lightOn = loader.load("menu/ButtonLight.png",128,128);
			lightOff= loader.load("menu/ButtonLightOff.png",128,128);
		}
		
		gamelogo = loader.load("menu/Quatara.png",1024,256);
		logoglow = loader.load("menu/QuataraLight.png",1024,256);
		rateButton = loader.load("menu/ButtonRate.png",256,256);
		otherAppsButton = loader.load("menu/ButtonApps.png",256,256);
		facebook = loader.load("menu/facebook.png",256,256);
		twitter = loader.load("menu/twitter.png",256,256);
		click = Gdx.audio.newSound(Gdx.files.internal("sounds/teleport.mp3"));
		
		

	}
	public MainScreen(final QuataraGame game,final float screen_w,final float screen_h){
		this.game = game;
		WIDTH = 1.0f;
		HEIGHT = screen_h / screen_w;
		// Four 0.08 toggles sit against the right edge, stepping down from the top edge; with
		// HEIGHT 0.6 their bottom edges are at y 0.22, 0.14, 0.06 and -0.02.
		sound = new Box(WIDTH/2 - 0.08f,HEIGHT/2 - 0.08f,0.08f,0.08f);
		music = new Box(WIDTH/2 - 0.08f,HEIGHT/2 - 0.16f,0.08f,0.08f);
		backgroundBox = new Box(WIDTH/2 - 0.08f,HEIGHT/2 - 0.24f,0.08f,0.08f);
		lightBox = new Box(WIDTH/2 - 0.08f,HEIGHT/2 - 0.32f,0.08f,0.08f);
		
		// The three main buttons are 0.19 squares in one row with bottom edge at y -0.11.
		continueBox = new Box(-0.28f,-0.11f,0.19f,0.19f);
		levels = new Box(-0.095f,-0.11f,0.19f,0.19f);
		exit = new Box(0.09f,-0.11f,0.19f,0.19f);
		// The bottom row of 0.12 squares rests on the lower screen edge and spans x -0.24 to 0.24,
		// in the order otherApps, twitter, facebook, rate.
		otherApps = new Box(-0.24f, - HEIGHT/2,0.12f,0.12f);
		facebookButton = new Box(0f, - HEIGHT/2,0.12f,0.12f);
		twitterButton = new Box(-0.12f, - HEIGHT/2,0.12f,0.12f);
		rate = new Box(0.12f, - HEIGHT/2,0.12f,0.12f);
		camera = new OrthographicCamera(WIDTH,HEIGHT);
		batch = new SpriteBatch();
		// Converts the pixel tile size to world units; on a screen 800 pixels wide, 32/800 gives
		// 0.04, which is 25 tiles per row.
		if (game.scale==4){
			tileSize = 16f/screen_w;
		}else{
			tileSize = 32f/screen_w;
		}
	}
	
	@Override
	public void tick(float dt) {}
	/**
	 * Tiles the whole view from the bottom-left corner; the last row and column can run past the
	 * edge, which the camera clips. It must run between batch.begin and batch.end.
	 */
	void drawBackground() {
		if (game.showBackground){
			for (float x=-WIDTH/2;x<WIDTH/2;x+=tileSize){
					for (float y=-HEIGHT/2;y<HEIGHT/2;y+=tileSize){
							batch.draw(BACK,x,y,tileSize,tileSize);
					}
				}
			}
		}
	@Override
	public void render(){
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		drawBackground();
		
		// The glow is drawn first so the logo lies on top; the glow spans y 0.05 to 0.3 and the
		// logo 0.1 to 0.25, so both are centred at y 0.175.
		if (game.useShader){
			batch.draw(logoglow,-0.5f,0.05f,1f,0.25f);
		}
		batch.draw(MainScreen.gamelogo,-0.3f,0.1f,0.6f,0.15f);
		// Each button is drawn, then clickImage on the same rectangle while its flag is set.
		batch.draw(MainScreen.levelsButton,-0.095f,-0.11f,0.19f,0.19f);
		if (levelsBorder){
			batch.draw(MainScreen.clickImage,-0.095f,-0.11f,0.19f,0.19f);
		}
		batch.draw(MainScreen.playButton,-0.28f,-0.11f,0.19f,0.19f);
		if (continueBorder){
			batch.draw(MainScreen.clickImage,-0.28f,-0.11f,0.19f,0.19f);
		}
		batch.draw(MainScreen.exitButton,0.09f,-0.11f,0.19f,0.19f);
		if (exitBorder){
			batch.draw(MainScreen.clickImage,0.09f,-0.11f,0.19f,0.19f);
		}
		
		if (game.getPlaySound()){
			batch.draw(MainScreen.soundOn,WIDTH/2 - 0.08f,HEIGHT/2 - 0.08f,0.08f,0.08f);
		}else{
			batch.draw(MainScreen.soundOff,WIDTH/2 - 0.08f,HEIGHT/2 - 0.08f,0.08f,0.08f);
		}
		if (game.getPlayMusic()){
			batch.draw(MainScreen.musicOn,WIDTH/2 - 0.08f,HEIGHT/2 - 0.16f,0.08f,0.08f);
		}else{
			batch.draw(MainScreen.musicOff,WIDTH/2 - 0.08f,HEIGHT/2 - 0.16f,0.08f,0.08f);
		}
		
		if (game.showBackground){
			batch.draw(MainScreen.backOn,WIDTH/2 - 0.08f,HEIGHT/2 - 0.24f,0.08f,0.08f);
		}else{
			batch.draw(MainScreen.backOff,WIDTH/2 - 0.08f,HEIGHT/2 - 0.24f,0.08f,0.08f);
		}
		
		// The light toggle is drawn only when a GL20 context exists, matching tap, which changes
		// the shader setting only in that case.
		if (Gdx.gl20 != null){
			if (game.useShader){
				batch.draw(MainScreen.lightOn,WIDTH/2 - 0.08f,HEIGHT/2 - 0.32f,0.08f,0.08f);
			}else{
				batch.draw(MainScreen.lightOff,WIDTH/2 - 0.08f,HEIGHT/2 - 0.32f,0.08f,0.08f);
			}
		}
		
		// Only otherApps and rate get a pressed overlay in this row; twitter and facebook are
		// drawn plain.
		batch.draw(MainScreen.otherAppsButton,-0.24f,-HEIGHT/2,0.12f,0.12f);
		if (otherBorder){
			batch.draw(MainScreen.clickImage,-0.24f,-HEIGHT/2,0.12f,0.12f);
		}
		batch.draw(twitter,-0.12f,-HEIGHT/2,0.12f,0.12f);
		batch.draw(facebook,0f,-HEIGHT/2,0.12f,0.12f);
		batch.draw(rateButton,0.12f,-HEIGHT/2,0.12f,0.12f);
		if (rateBorder){
			batch.draw(MainScreen.clickImage,0.12f,-HEIGHT/2,0.12f,0.12f);
		}

		batch.end();
	}
	@Override
	public boolean tap(final int sx, final int sy, final int count) {
		continueBorder = false;
		levelsBorder = false;
		exitBorder = false;
		otherBorder = false;
		rateBorder = false;
		final Ray ray = camera.getPickRay(sx,sy);
		final float x = ray.origin.x;
		final float y = ray.origin.y;
		if (continueBox.isWithin(x,y)){
			if (game.getPlaySound()){
				click.play();
			}
			// Storage codes above UNLOCKED mean level 1 has been finished, so the player resumes
			// at the highest unlocked level; otherwise the tutorial runs first.
			if (game.storage.getLevelStatus(1)>Storage.UNLOCKED){
				game.loadLevel(game.storage.findContinueLevel());
			}else{
				game.showTutorial();
			}
		}else if (levels.isWithin(x,y)){
			if (game.getPlaySound()){
				click.play();
			}
			// Selects a page of ten levels: levels 1 to 10 give page 0, and a continue level of 23
			// gives (23-1)/10 = 2.
			game.showLevelMenu((game.storage.findContinueLevel()-1)/10);
		}else if (rate.isWithin(x,y)){
			if (game.getPlaySound()){
				click.play();
			}
			// The star is stored as a boolean, so repeated rate taps still add only one star to
			// Storage.sumStars.
			game.storage.addRateStar();
			game.activity.rate();
		}else if (otherApps.isWithin(x,y)){
			if (game.getPlaySound()){
				click.play();
			}
			game.activity.otherapps();
		}else if (exit.isWithin(x,y)){
		
			if (game.getPlaySound()){
				click.play();
			}
			Gdx.app.exit();
		}
		else if (music.isWithin(x,y)){
			// The music and sound toggles play no click.
			game.changePlayMusic();
		}
		else if (sound.isWithin(x,y)){
			game.changePlaySound();
		}else if (facebookButton.isWithin(x, y)){
			if (game.getPlaySound()){
				click.play();
			}
			game.storage.addFaceBookStar();
			game.activity.facebook();
		}else if (twitterButton.isWithin(x, y)){
			if (game.getPlaySound()){
				click.play();
			}
			game.storage.addTwitterStar();
			game.activity.twitter();
		}else if (this.backgroundBox.isWithin(x,y)){
			game.changeShowBackground();
		}else if (this.lightBox.isWithin(x,y)){
			if (Gdx.gl20 != null){
				game.changeUseShader();
			}
		}
		return false;
	}
	@Override
	public boolean touchDown(final int sx, final int sy,final int pointer) {
		final Ray ray = camera.getPickRay(sx,sy);
		final float x = ray.origin.x;
		final float y = ray.origin.y;
		
		if (continueBox.isWithin(x,y)){
			continueBorder = true;
			levelsBorder = false;
			exitBorder = false;
			otherBorder = false;
			rateBorder = false;
		}else if (levels.isWithin(x,y)){
			continueBorder = false;
			levelsBorder = true;
			exitBorder = false;
			otherBorder = false;
			rateBorder = false;
		}else if (exit.isWithin(x,y)){
			continueBorder = false;
			levelsBorder = false;
			exitBorder = true;
			otherBorder = false;
			rateBorder = false;
		}else if (otherApps.isWithin(x, y)){
			continueBorder = false;
			levelsBorder = false;
			exitBorder = false;
			otherBorder = true;
			rateBorder = false;
		}else if(rate.isWithin(x, y)){
			continueBorder = false;
			levelsBorder = false;
			exitBorder = false;
			otherBorder = false;
			rateBorder = true;
		}
		return false;
	}
	/**
	 * The remaining gestures are ignored.
	 */
	@Override
	public boolean fling(float velocityX, float velocityY) {
		return false;
	}
	@Override
	public boolean longPress(int x, int y) {
		return false;
	}
	@Override
	public boolean pan(int x, int y, int deltaX, int deltaY) {
		return false;
	}
	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
}
