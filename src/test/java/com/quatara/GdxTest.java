package com.quatara;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.BeforeEach;
import org.mockito.stubbing.Answer;

/**
 * Shared harness: libGDX's headless backend with a mocked GL20 whose shaders compile and link, and
 * a mocked 800x480 window, so that camera pick rays land where a tap lands. Each test starts
 * with an empty Storage, in the store that Surefire points at target/, a music that the test can
 * watch, and a spy on ActivityWrapper.
 */
public abstract class GdxTest {
	private static HeadlessApplication app;

	protected Music music;
	protected ActivityWrapper activity;
	protected QuataraGame game;

	@BeforeEach
	public void startGdx() throws Exception {
		// Storage reads from this node, so clearing it first keeps saves from one test out of the
		// next.
		Preferences.userNodeForPackage(Storage.class).clear();
		// The headless backend assigns the Gdx statics when built. It is made once, before the
		// mocks below, so it cannot overwrite them.
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// With a negative rate the backend never renders by itself. Frames come only from the
			// tests' render calls.
			config.updatesPerSecond = -1;
			app = new HeadlessApplication(new ApplicationAdapter() {}, config);
		}
		GL20 gl = mock(GL20.class);
		// Mocks return 0 by default, and GL reads 0 as no object, so each create call returns 1.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenBuffer()).thenReturn(1);
		Answer<Void> success = call -> {
			int name = call.getArgument(1);
			if (name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS) {
				// Writing 1 at index 0 reports a successful compile or link. Every other query
				// leaves the buffer as it is.
				call.getArgument(2, IntBuffer.class).put(0, 1);
			}
			return null;
		};
		doAnswer(success).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(success).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(800);
		when(graphics.getHeight()).thenReturn(480);
		// Each render advances 0.1 s, which the tests use to count time in frames. At 60 fps the
		// low-rate warning stays off unless a test lowers it.
		when(graphics.getDeltaTime()).thenReturn(0.1f);
		when(graphics.getFramesPerSecond()).thenReturn(60);
		Gdx.graphics = graphics;
		Gdx.input = mock(Input.class);
		Gdx.app = app;
		music = mock(Music.class);
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		when(Gdx.audio.newMusic(any())).thenReturn(music);
		// A spy runs the real methods and still records the calls for verify.
		activity = spy(new ActivityWrapper());
	}

	/**
	 * The game as the launcher creates it, at another size where a test asks for one.
	 */
	protected void start(int width, int height) {
		game = new QuataraGame(activity, new Storage(), width, height);
		game.create();
	}

	/**
	 * A frame, then a touch and a tap at a point of the screen in camera units: 0 to 1 across, 0
	 * to 0.6 up.
	 */
	protected void tap(float x, float y) {
		game.render();
		// 0.6 * 800 = 480, so y 0 lands on the bottom row of the screen and 0.6 on the top.
		// touchDown comes first, as on a real screen; some screens act on it alone.
		game.touchDown(x * 800, (0.6f - y) * 800, 0, 0);
		game.tap(x * 800, (0.6f - y) * 800, 1, 0);
	}

	protected Screen screen() throws ReflectiveOperationException {
		return field(QuataraGame.class, game, "screen");
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
