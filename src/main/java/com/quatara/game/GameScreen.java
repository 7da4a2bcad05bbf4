/*
 * Runs one level. It builds a camera over a fixed 1 by 0.6 world and reads the obstacles and the
 * two player box positions from a level XML file. It then alternates tick (collisions, win check,
 * animation and timer) and render (background, timer, obstacles, player, win dialog). Touch input
 * goes through touchDown, pan and tap: a drag moves the player and starts the timer on its first
 * move, and on the win dialog taps pick retry, menu or next. The static load method must fill the
 * shared textures and sound before any instance is built, and an optional shader brightens pixels
 * around both player boxes.
 */
package com.quatara.game;

import com.quatara.QuataraGame;
import com.quatara.Box;
import com.quatara.LevelChoiceScreen;
import com.quatara.MainScreen;
import com.quatara.Rectangle;
import com.quatara.Screen;
import com.quatara.Storage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.mireren.common.Gleed2d;
import com.mireren.common.Loader;
import com.mireren.common.SizeLoader;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GameScreen implements Screen {
	
	
	/**
	 * The world spans 0..1 horizontally and 0..0.6 vertically; the camera, background, fog and all
	 * level coordinates assume these extents.
	 */
	public static float WORLD_WIDTH = 1,WORLD_HEIGHT = 0.6f;
	
	/**
	 * Obstacles read from the level file. Each tick every one is tested against the player and
	 * advanced, and each frame they are drawn in list order.
	 */
	public final List<Rectangle> shapes = new ArrayList<Rectangle>();
	public final QuataraGame game;
	public final int level;
	private ShaderProgram shader;
	private final float lightR;
	private final float boxSize;
	public static TextureRegion PLAYER_1[][];
	public static TextureRegion PLAYER_2[][];
	public static TextureRegion RED_HOME[];
	public static TextureRegion BLUE_HOME[];
	public static TextureRegion RECT_BLUE[];
	public static TextureRegion RECT_GREEN[];
	public static TextureRegion RECT_RED[];
	public static TextureRegion RECT_PURPLE[];
	public static TextureRegion RECT_DARKGREEN[];
	public static TextureRegion SMALL_RECT_PURPLE[];
	public static TextureRegion SMALL_RECT_DARKGREEN[];
	public static TextureRegion NEXT,MENU,RELOAD;
	public static TextureRegion BACK;
	public static Sound TELEPORT;
	public static TextureRegion TIMER;
	public static TextureRegion TIMER_FILER;
	public static TextureRegion FOG;
	/**
	 * While true, tick does nothing and pan is ignored; only tap and touchDown react, and only to
	 * the three dialog buttons.
	 */
	private boolean showWinDialog = false;
	public Timer timer;
	private final OrthographicCamera camera;
	/**
	 * Scale 1 or 2 loads the normal/ assets, whose pixel sizes are double those of the small/
	 * assets used for any other scale. BACK copies MainScreen.BACK as it is at call time, so
	 * MainScreen's textures must already be loaded or BACK stays null.
	 */
	public static void load(SizeLoader loader,int scale){
		
		if(scale != 1 && scale != 2){
			PLAYER_1  = Loader.split("small/game/player_1.png", 64, 64);
			PLAYER_2  = Loader.split("small/game/player_2.png", 64, 64);
			BLUE_HOME = Loader.splitX("small/game/home_blue.png",64, 64)[0];
			RED_HOME = Loader.splitX("small/game/home_red.png",64, 64)[0];
			RECT_BLUE = Loader.split("small/game/blue_rect.png", 128, 32)[0];
			RECT_GREEN = Loader.split("small/game/green_rect.png", 128, 32)[0];
			RECT_RED = Loader.split("small/game/red_rect.png", 128, 32)[0];
			RECT_PURPLE = loader.split("small/game/glowTest02.png", 128, 32)[0];
			FOG = Loader.load("small/game/fog.png", 64, 64);
			RECT_DARKGREEN = Loader.split("small/game/darkgreen_rect.png", 128, 32)[0];
			SMALL_RECT_PURPLE = Loader.split("small/game/glowTestSHORT02.png", 64, 32)[0];
			SMALL_RECT_DARKGREEN = Loader.split("small/game/glowTestSHORT07.png", 64, 32)[0];
			TIMER  = Loader.load("small/game/timerTOP2.png", 128, 32);
			TIMER_FILER  = Loader.load("small/game/timerRAY2.png", 128, 32);
		}else{
			PLAYER_1  = Loader.split("normal/game/player_1.png", 128, 128);
			PLAYER_2  = Loader.split("normal/game/player_2.png", 128, 128);
			BLUE_HOME = Loader.splitX("normal/game/home_blue.png",128, 128)[0];
			RED_HOME = Loader.splitX("normal/game/home_red.png",128, 128)[0];
			RECT_BLUE = Loader.split("normal/game/blue_rect.png", 256, 64)[0];
			RECT_GREEN = Loader.split("normal/game/green_rect.png", 256, 64)[0];
			RECT_RED = Loader.split("normal/game/red_rect.png", 256, 64)[0];
			RECT_PURPLE = loader.split("normal/game/glowTest02.png", 256, 64)[0];
			FOG = Loader.load("normal/game/fog.png", 128, 128);
			RECT_DARKGREEN = Loader.split("normal/game/darkgreen_rect.png", 256, 64)[0];
			SMALL_RECT_PURPLE = Loader.split("normal/game/glowTestSHORT02.png", 128, 64)[0];
			SMALL_RECT_DARKGREEN = Loader.split("normal/game/glowTestSHORT07.png", 128, 64)[0];
			TIMER  = Loader.load("normal/game/timerTOP2.png", 256, 64);
			TIMER_FILER = Loader.load("normal/game/timerRAY2.png", 256, 64);
		}
		NEXT = loader.load("menu/ButtonNext.png", 256, 256);
		MENU = loader.load("menu/ButtonMenu.png", 256, 256);
		RELOAD = loader.load("menu/ButtonRetry.png", 256, 256);
		BACK = MainScreen.BACK;
		TELEPORT = Gdx.audio.newSound(Gdx.files.internal("sounds/teleport4.mp3"));
	}
	
	/**
	 * Window size in pixels at construction; pan converts drag deltas with screen_width.
	 */
	private final float screen_width;
	private final float screen_height;
	
	public GameScreen(final QuataraGame game,final int level,final float width,final float height) {
		this.game = game;
		this.level = level;
		screen_width = width;
		screen_height = height;
		// The viewport is one world unit wide and takes the screen's aspect as its height, so
		// world units map to the same number of pixels on both axes.
		camera = new OrthographicCamera( WORLD_WIDTH, height/width);
		// A screen wider than 1:0.6 zooms out so the whole 0.6 height fits, which leaves spare
		// width; otherwise the spare is height. Example: 1920x1080 has aspect 0.5625, giving zoom
		// 0.6/0.5625 ≈ 1.067 and backDx ≈ 0.067; 1024x768 has aspect 0.75, giving backDy 0.15.
		// These margins widen the tiled background and the fog past the world edges.
		if(height/width < WORLD_HEIGHT){
			camera.zoom = WORLD_HEIGHT/(height/width);
			backDx = camera.zoom-1;
		}else{
			backDy = (height/width)-WORLD_HEIGHT;
		}
		// Moves the camera centre to the middle of the world, (0.5, 0.3).
		camera.translate(0.5f,0.3f, 0);
		batch = new SpriteBatch();
		if(Gdx.gl20 != null && game.useShader){
			shader = getShader();
			batch.setShader(shader);
		}
		// The player must exist before readLevel runs, because readLevel places its boxes.
		player = new Player(this);
		try{
			readLevel();
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		// Shader inputs in window pixels, compared against distances from gl_FragCoord. lightR is
		// the glow radius r, and boxSize is the half-extent e of the unlit square around each box:
		// 0.7 of half a PlayerBox width, converted to pixels. Example: width 1280 and zoom 1 give
		// lightR 384.
		lightR = camera.zoom * width * 0.3f;
		boxSize = ((1f/ camera.zoom)*width*PlayerBox.WIDTH)/2f * 0.7f;
		// The frame-rate watch is enabled only when the background or the shader is on and the
		// game asks for it.
		if(game.showBackground || game.useShader){
			monitorFPS = game.askUserFPS;
		}else{
			monitorFPS = false;
		}
		// The background tile edge is 32 pixels (16 at scale 4) turned into world units; at width
		// 1280 and zoom 1 that is 0.025.
		if(game.scale == 4){
			backTileSize = ((camera.zoom*16f)/width);
		}else{
			backTileSize = ((camera.zoom*32f)/width);
		}
	}
	private float backDx;
	private float backDy;
	
	private float backTileSize;
	
	private final SpriteBatch batch;
	
	
	
	/**
	 * The vertex stage only passes colour and texture coordinates through u_projTrans. The
	 * fragment stage multiplies the colour by s = 1 + 2*(glow from b1 + glow from b2). Each glow
	 * is smoothstep(0, r, r - distance), rising from 0 at distance r to 1 at the centre. s is
	 * forced to 1 when the pixel lies within e of either box centre on both axes. Example: a pixel
	 * r/2 from b1 and farther than r from b2 gets s = 2.
	 */
	public static ShaderProgram getShader(){

		String vertexShader = "attribute vec4 a_position;\n"+
"attribute vec4 a_color;\n"+
"attribute vec2 a_texCoord0;\n"+
"uniform mat4 u_proj;\n"+
"uniform mat4 u_trans;\n"+
"uniform mat4 u_projTrans;\n"+
"varying vec4 v_color;\n"+
"varying vec2 v_texCoords;\n"+
"\n"+
"void main()\n"+
"{\n" +
"   v_color = a_color;\n" +
"   v_texCoords = a_texCoord0;\n" +
"   gl_Position =  u_projTrans *a_position;\n"+
"}\n";

		String fragmentShader = "#ifdef GL_ES\n" +
"precision highp float;\n" +
"#endif\n" +
"varying vec4 v_color;\n" +
"varying vec2 v_texCoords;\n" +
"uniform sampler2D u_texture;\n" +
"uniform vec2 b1;\n" +
"uniform vec2 b2;\n" +
"uniform float r;\n" +
"uniform float e;\n" +
"void main()\n" +
"{\n" +
"  vec2 d1 = gl_FragCoord.xy - b1;\n" +
"  vec2 d2 = gl_FragCoord.xy - b2;\n" +
"  float s = 1.0 + 2.0*max(step(e,abs(d2.x)),step(e,abs(d2.y)))*max(step(e,abs(d1.x)),step(e,abs(d1.y)))*"+ 
"(smoothstep(0.0,r,r-length(d1)) + smoothstep(0.0,r,r-length(d2)));"+ 
"  gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n" +
"  gl_FragColor.rgb = gl_FragColor.rgb * s;}";
		
		// With pedantic off, setting a uniform that the compiled program lacks does not throw.
		ShaderProgram.pedantic = false;
		
		ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);
		// A compile failure is fatal, and the message carries the GLSL log.
		if (!shader.isCompiled()) throw new IllegalArgumentException("couldn't compile shader: " + shader.getLog());
		return shader;
	}
	
	/**
	 * Frees this level's batch and light shader once it is left; the screen must not render again.
	 */
	public void dispose(){
		batch.dispose();
		if(shader!=null)shader.dispose();
	}
	
	 /**
	  * Set only in the constructor and cleared before the first low-frame-rate report, so lowFPS
	  * is sent at most once per screen.
	  */
	 private boolean monitorFPS;
	 /**
	  * Tick time accumulated before the frame rate is first checked.
	  */
	 private float monitorFPSCounter;
	 /**
	  * Counts ticks between explicit garbage collection requests.
	  */
	 private int gc_counter;
	 /**
	  * Nothing advances while the win dialog is shown. A collision kills the player and pauses the
	  * timer; a win saves stars()+STARS_0 for this level and UNLOCKED for the next one.
	  */
	 @Override
	public void tick(float time) {
		// Every shape is tested for collision, with no early exit, before the win check of the
		// same tick.
		if(!showWinDialog){
			for(final GameSprite rect : shapes){
				if(player.isColliding(rect)){
					player.die();
					timer.pause();
				}
			}
			// The result is stored before anything is shown. Level 50 goes straight to the final
			// screen instead of opening the dialog, and the next level is unlocked either way.
			if(player.checkForWin()){
				timer.pause();
				game.storage.saveLevelStatus(level, timer.stars()+Storage.STARS_0);
				game.storage.saveLevelStatus(level+1, Storage.UNLOCKED);
				if(level == 50){
					game.showFinalScreen();
				}else{
					showWinDialog = true;
				}
				
			}
			// Shapes, player and timer advance only while no dialog is open, which freezes the
			// scene behind the win dialog.
			for(Rectangle rect : shapes){
				rect.tick(time);
			}
			player.tick(time);
			timer.tick(time);
			// The post-increment means the test sees 0..1001, so System.gc() runs on every 1002nd
			// tick.
			if(gc_counter++>1000){
				gc_counter = 0;
				System.gc();
			}
			// Once more than 5 time units have accumulated, the frame rate is checked every tick;
			// the first reading below 15 turns the watch off and calls lowFPS.
			if(monitorFPS){
				if(monitorFPSCounter>5){
					if(Gdx.graphics.getFramesPerSecond()<15){
						monitorFPS = false;
						game.activity.lowFPS();
					}
				}else{
					monitorFPSCounter+=time;
				}
			}
		}
	}
	/**
	 * Draws one digit centred on (x, y), 0.1171875 wide and 0.15 high, from cells of
	 * LevelChoiceScreen.numbers. Digits 1 to 5 sit in row 0, columns 0-4; 6 to 9 sit in row 1,
	 * columns 0-3; 0 is row 1, column 4. Any value outside 0..9 throws.
	 */
	private void renderNumber(SpriteBatch batch,int number,float x,float y){
		
		int row,col;
		
		switch(number){
			case 0:
				row = 1;
				col = 4;
				break;
			case 1:
				row = 0;
				col = 0;
				break;
			case 2:
				row = 0;
				col = 1;
				break;
			case 3:
				row = 0;
				col = 2;
				break;
			case 4:
				row = 0;
				col = 3;
				break;
			case 5:
				row = 0;
				col = 4;
				break;
			case 6:
				row = 1;
				col = 0;
				break;
			case 7:
				row = 1;
				col = 1;
				break;
			case 8:
				row = 1;
				col = 2;
				break;
			case 9:
				row = 1;
				col = 3;
				break;
			default :
				throw new RuntimeException("Render number wrong n:"+number);
		}
		x = x - (0.11718751f/2f);
		y = y - (0.15f/2f);
		float width = 0.11718751f;
		float height = 0.15f;
		TextureRegion tex = LevelChoiceScreen.numbers[row][col];
		batch.draw(tex, x, y, width, height);
	}
	/**
	 * A single digit is centred at x 0.5; two digits sit either side of it, so level 23 draws 2 at
	 * 0.445 and 3 at 0.545.
	 */
	private void renderNumbers(SpriteBatch batch){
		if(level<10){
			renderNumber(batch, level, 0.5f, 0.405f);
		}else{
			renderNumber(batch, level/10, 0.445f, 0.405f);
			renderNumber(batch, level%10, 0.545f, 0.405f);
		}
	}
	/**
	 * Press highlights, set by touchDown over a dialog button and cleared by the next tap.
	 */
	private boolean retryBorder,menuBorder,nextBorder;
	private void renderWinDialog(SpriteBatch batch){
		// The fog spans the whole visible area, margins included, to dim the level behind the
		// dialog.
		batch.draw(FOG, -backDx, -backDy, 2*backDx + WORLD_WIDTH, 2*backDy + WORLD_HEIGHT);
		int stars = timer.stars();
		// Any star count other than 1, 2 or 3 shows the empty-star image.
		if(stars==3){
			batch.draw(LevelChoiceScreen.stars3, 0.35f, 0.23f, 0.3f,0.3f);
		}else if(stars==2){
			batch.draw(LevelChoiceScreen.stars2, 0.35f, 0.23f, 0.3f,0.3f);
		}else if(stars==1){
			batch.draw(LevelChoiceScreen.stars1, 0.35f, 0.23f, 0.3f,0.3f);
		}else{
			batch.draw(LevelChoiceScreen.stars0, 0.35f, 0.23f, 0.3f,0.3f);
		}
	//NUMER
		renderNumbers(batch);
		
		
		//BUTTONS
		batch.draw(RELOAD, 0.28f, 0.08f, 0.15f, 0.15f);
		// These button rectangles must match the reload, menu and next boxes that tap and
		// touchDown use for hit tests.
		if(retryBorder)batch.draw(MainScreen.clickImage, 0.28f, 0.08f, 0.15f, 0.15f);
		batch.draw(MENU, 0.425f, 0.08f, 0.15f, 0.15f);
		if(menuBorder)batch.draw(MainScreen.clickImage, 0.425f, 0.08f, 0.15f, 0.15f);
		batch.draw(NEXT, 0.57f, 0.08f, 0.15f, 0.15f);
		if(nextBorder)batch.draw(MainScreen.clickImage, 0.57f, 0.08f, 0.15f, 0.15f);
	}
	private Vector3 vec = new Vector3();
	
	/**
	 * Needs a non-null shader and must run after batch.begin(), which binds the shader.
	 * camera.project turns each box centre into window pixels so that it lines up with
	 * gl_FragCoord.
	 */
	public void shade(){
		
		shader.setUniformf("r", lightR);
		shader.setUniformf("e", boxSize);
		
		vec.x = player.box_1.x;
		vec.y = player.box_1.y;
		vec.z = 0;
		camera.project(vec);
		shader.setUniformf("b1", vec.x,vec.y);
		
		vec.x = player.box_2.x;
		vec.y = player.box_2.y;
		vec.z = 0;
		camera.project(vec);
		shader.setUniformf("b2", vec.x,vec.y);
	}
	
	/**
	 * Tiles BACK from the lower-left corner of the visible margin until it passes the far edges;
	 * the last row and column may overhang.
	 */
	private void drawBackground(SpriteBatch batch){
		
		for(float x = -backDx;x<WORLD_WIDTH+backDx;x+=backTileSize){
			for(float y = -backDy;y<WORLD_HEIGHT+backDy;y+=backTileSize){
				batch.draw(BACK, x, y, backTileSize, backTileSize);
			}
		}
	}
	
	@Override
	public void render() {
		// Draw order sets the layering: background, timer, shapes, player, then the dialog on top.
		camera.update();
		batch.setProjectionMatrix(camera.combined);

		batch.begin();
		if(game.showBackground){
			drawBackground(batch);
		}
		if(shader!=null)shade();
		timer.render(batch);
		for(final GameSprite shape : shapes){
			shape.render(batch);
		}
		player.render(batch);
		if(showWinDialog)renderWinDialog(batch);
		batch.end();
	}

	@Override
	public boolean fling(float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean longPress(int x, int y) {
		return false;
	}
	private boolean pan = false;
	/**
	 * Hit boxes in world units, identical to the button rectangles drawn by renderWinDialog.
	 */
	private Box reload = new Box(0.28f,0.08f,0.15f, 0.15f);
	private Box menu = new Box(0.425f,0.08f,0.15f, 0.15f);
	private Box next = new Box(0.57f,0.08f,0.15f, 0.15f);
	@Override
	public boolean pan(int x, final int y, int deltaX, int deltaY) {
		// pan only becomes true after a touchDown. The first accepted drag starts the timer.
		if(pan && !showWinDialog){
			if(!timer.isStarted)timer.start();
			// Both deltas are divided by the screen width because one world unit spans that width
			// at zoom 1. Example: with width 1280 and zoom 1, a 64 pixel drag moves 0.05.
			float dx = (deltaX/screen_width)*camera.zoom;
			float dy = (deltaY/screen_width)*camera.zoom;
			player.move(dx, dy);
			return true;
		}
		return false;
	}

	@Override
	public boolean tap(int x, int y, int count) {
		retryBorder = false;
		nextBorder = false;
		menuBorder = false;
		if(showWinDialog){
			// For this orthographic camera, the pick ray's origin is the touched point in world
			// units.
			Ray ray = camera.getPickRay(x, y);
			float graphicX = ray.origin.x;
			float graphicY = ray.origin.y;
			if(reload.isWithin(graphicX, graphicY)){
				if(game.getPlaySound())MainScreen.click.play();
				// Retry reuses the death path to put the player back, then closes the dialog.
				player.die();//For simple reset
				showWinDialog = false;
			}else if(menu.isWithin(graphicX, graphicY)){
				if(game.getPlaySound())MainScreen.click.play();
				game.back();
			}else if(next.isWithin(graphicX, graphicY)){
				if(game.getPlaySound())MainScreen.click.play();
				game.loadLevel(level+1);
			}
			// Taps on the dialog are consumed even when they miss every button.
			return true;
		}
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer) {
		// Arms pan for the drag that follows; returning false leaves the event unmarked as
		// handled.
		pan = true;
		if(showWinDialog){
			Ray ray = camera.getPickRay(x, y);
			float graphicX = ray.origin.x;
			float graphicY = ray.origin.y;
			if(reload.isWithin(graphicX, graphicY)){
				retryBorder = true;
				nextBorder = false;
				menuBorder = false;
			}else if(menu.isWithin(graphicX, graphicY)){
				retryBorder = false;
				nextBorder = false;
				menuBorder = true;
			}else if(next.isWithin(graphicX, graphicY)){
				retryBorder = false;
				nextBorder = true;
				menuBorder = false;
			}
			
		}
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	private final Player player; 
	/**
	 * Levels 1-10 get blue, 11-20 green, 21-30 red, 31-40 dark green and 41-50 purple. Below 1
	 * also gets blue, and 51 or more throws.
	 */
	private TextureRegion[] getRectTexuture(final int level){
		if(level<11){
			return RECT_BLUE;
		}else if(level<21){
			return RECT_GREEN;
		}else if(level<31){
			return RECT_RED;
		}else if(level<41){
			return RECT_DARKGREEN;
		}else if(level<51){
			return RECT_PURPLE;
		}
		throw new RuntimeException("No rect color for level " + level);		
	}

	/**
	 * Short pieces are dark green up to level 40 and purple after that.
	 */
	private TextureRegion[] getSmallRectTexuture(final int level){
		if(level<41){
			return SMALL_RECT_DARKGREEN;
		}
		return SMALL_RECT_PURPLE;		
	}


	/**
	 * Only an item with rotation_speed rotates. Its rotation_center names another level item,
	 * whose position becomes the pivot, scaled by 800 like other positions. max_angle, when
	 * present, is passed on as the maximum angle.
	 */
	private void readRotation(Rectangle rect,final Element item,final Element root){
		String str_rotation_speed = Gleed2d.getCustomProperty(item, "rotation_speed");
		if(str_rotation_speed!=null){
			String rotation_center_name = Gleed2d.getCustomProperty(item, "rotation_center");
			Element rotation_ceneter_element = Gleed2d.findItemByName(root, rotation_center_name);
			Vector2 rotation_center = Gleed2d.getPos(rotation_ceneter_element);

			float rotatio_speed = Float.parseFloat(str_rotation_speed);
			rect.setRotation(rotation_center.x/800f, rotation_center.y/800f, rotatio_speed);
			String str_maxAngle = Gleed2d.getCustomProperty(item, "max_angle");
			if(str_maxAngle!=null){
				float maxAngle = Float.parseFloat(str_maxAngle);
				rect.setRotationMaxAngle(maxAngle);
			}
		}
	}
	/**
	 * A timed route needs both time and end, where end names the item marking the route's end
	 * point.
	 */
	private void readMove(Rectangle rect,final Element item,final Element root){
		String strTime = Gleed2d.getCustomProperty(item, "time");
		if(strTime!=null){
			String endName = Gleed2d.getCustomProperty(item, "end");
			Element endItem = Gleed2d.findItemByName(root, endName);
			Vector2 end = Gleed2d.getPos(endItem);
			float time = Float.parseFloat(strTime);
			rect.setRoute(time, end.x/800f, end.y/800f);
		}
	}
	/**
	 * Positions are divided by 800, so an editor x of 800 maps to world x 1, and the timer gets
	 * 1.5 times the level time. Items are dispatched by asset name, and unrecognised names are
	 * skipped.
	 */
	private void readLevel() throws Exception{
		Element root = Gleed2d.openDocument("levels/"+level+".xml");

		String strLevelTime = Gleed2d.getLevelCustomProperty(root, "time");
		float level_Time = Float.parseFloat(strLevelTime);
		timer = new Timer(1.5f*level_Time);

		NodeList items = root.getElementsByTagName("Item");
		TextureRegion[] texture = getRectTexuture(level);
		TextureRegion[] small_texture = getSmallRectTexuture(level);
		for(int i = 0;i<items.getLength();i++){
			Element item = (Element)items.item(i);
			String name = Gleed2d.getAssetName(item);
			Vector2 pos = Gleed2d.getPos(item);
			String strPhase = Gleed2d.getCustomProperty(item, "phase");
			String strTimeOn = Gleed2d.getCustomProperty(item, "timeOn");
			String strTimeOff = Gleed2d.getCustomProperty(item, "timeOff");
			if("player_1".equals(name)){
				player.setBox1(pos.x/800f,pos.y/800f);
			}else if("player_2".equals(name)){
				player.setBox2(pos.x/800f,pos.y/800f);
			}else if("vrect".equals(name) || "hrect".equals(name)){
				// vrect is turned to 270 degrees; hrect stays at 0.
				float angle =  "vrect".equals(name) ? 90 + 180:0;
				Rectangle rect = new Rectangle(getRectTexuture(level),pos.x/800f,pos.y/800f,angle); 
				// Switching is enabled by timeOn, and timeOff must then be present too, since
				// Float.parseFloat(null) throws. A missing phase means 0.
				if(strTimeOn!=null){
					float phase;
					if(strPhase==null){
						phase = 0;
					}else{
						phase = Float.parseFloat(strPhase);
					}
					float timeOn = Float.parseFloat(strTimeOn);
					float timeOff = Float.parseFloat(strTimeOff);
					rect.setSwitching(phase,timeOn,timeOff);
				}
				readRotation(rect, item, root);
				shapes.add(rect);
			}else if("hrect_begin".equals(name) || "vrect_begin".equals(name)){
				float angle =  "vrect_begin".equals(name) ? 90 + 180:0;
				Rectangle rect = new Rectangle(texture,pos.x/800f,pos.y/800f,angle);
				readMove(rect, item, root);
				// begin pieces use phase for setPhase rather than for switching.
				if(strPhase!=null){
					float phase = Float.parseFloat(strPhase);
					rect.setPhase(phase);
				}
				readRotation(rect, item, root);
				shapes.add(rect);
			}else if("rect".equals(name)){
				// The Gleed2d rotation is in radians; it is converted to degrees with its sign
				// flipped, so π/2 becomes -90.
				float angle =  -(float)(180*Gleed2d.getRotation(item)/Math.PI);
				Rectangle rect = new Rectangle(texture,pos.x/800f,pos.y/800f,angle);
				readMove(rect, item, root);
				readRotation(rect, item, root);
				shapes.add(rect);
			}else if("small_rect".equals(name)){
				float angle =  -(float)(180*Gleed2d.getRotation(item)/Math.PI);
				// Same as rect, but with the short texture and the extra true flag.
				Rectangle rect = new Rectangle(small_texture,pos.x/800f,pos.y/800f,angle,true);
				readMove(rect, item, root);
				readRotation(rect, item, root);
				shapes.add(rect);
			}
		}
	}
}
