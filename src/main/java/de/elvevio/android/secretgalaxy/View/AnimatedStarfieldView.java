package de.elvevio.android.secretgalaxy.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import androidx.core.content.res.ResourcesCompat;

import de.elvevio.android.secretgalaxy.R;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A view that shows a star field.<br>
 * It is based on a {@link android.view.TextureView}.<br>
 * All drawing is done on a scheduled background executor,
 * specifically in {@link #doDraw(android.graphics.Canvas)} and can be overridden howver you want if you subclass this
 * class.
 *
 */
public class AnimatedStarfieldView extends TextureView implements TextureView.SurfaceTextureListener {

	/** number of milliseconds between frames */
	private static final int INTERVAL_MILLIS = 60;

	private static final int INTERVAL_SPAWN_NEBULA = 50;

	private static final int INITIAL_MOVE_STEPS = 5000;

	public enum MovementMethod {
		MOVEMENT_3D, MOVEMENT_RT_TO_LB, MOVEMENT_LB_TO_RT, MOVEMENT_R_TO_L, MOVEMENT_L_TO_R, MOVEMENT_T_TO_B, MOVEMENT_B_TO_T
	}

	/** radius of stars */
	// TODO make configurable
	private static final float STAR_RADIUS = 2f;

	public int[] NEBULA_RESIDS = new int[] { //
			R.mipmap.starfield_nebula1, //
			R.mipmap.starfield_nebula2, //
			R.mipmap.starfield_nebula3};

	private final Random rnd = new Random();
	private final Paint paint = new Paint();
	private final Lock lock = new ReentrantLock();

	private int maxStarfieldObjects = 100;
	private int maxNebula = 3;
	private int minNebula = 1;
	private volatile boolean moving = true;

	private MovementMethod movementMethod = MovementMethod.MOVEMENT_3D;

	private final Collection<StarfieldObject> starfieldObjects = Collections.synchronizedSet(new HashSet<StarfieldObject>());

	private float speedFactor = 1.0f;
	private float density;
	private int width;
	private int height;
	private float scale;
	private ScheduledExecutorService service;
	private volatile boolean stopping;
	private int countdownForNextNebula;

	public AnimatedStarfieldView(Context context) {
		this(context, null);
	}

	public AnimatedStarfieldView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.density = getResources().getDisplayMetrics().density;
		Log.i(getClass().getSimpleName(), "AnimatedStarfieldView constructor, density=" + density);

		setOpaque(true);
		setSurfaceTextureListener(this);
		setFocusable(false);
		setWillNotDraw(false);

		paint.setAntiAlias(true);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// TODO (re-)synchronize workerThread / moving flag / initial star creation / timestamp?
		stopping = false;
		moving = true;
		this.width = width;
		this.height = height;
		// Initialise only when empty, so a surface that is recreated keeps the existing field.
		if (starfieldObjects.size() == 0) init();
		scale = getResources().getDisplayMetrics().density;

		service = Executors.newSingleThreadScheduledExecutor();
		service.scheduleAtFixedRate(new Runnable() {

			@Override
			public void run() {
				// TODO suspend rendering per onPause
				if (isShown()) {
					if (moving)
						processStarfieldObjects();
					render();
				}
			}
		}, INTERVAL_MILLIS, INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	private void render() {
		// don't render while shutting down
		if (stopping) return;
		// chain synchronized render; the surface may have gone while waiting for the lock
		lock.lock();
		if (stopping) {
			lock.unlock();
			return;
		}
		Canvas canvas = null;
		try {
			canvas = lockCanvas();
			doDraw(canvas);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "exception during render", e);
		} finally {
			unlockCanvasAndPost(canvas);
		}
		lock.unlock();

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Log.i(getClass().getSimpleName(), "shutting down executor");
		// Set the flags before taking the lock, so a render that starts later returns early.
		moving = false;
		stopping = true;
		// Acquire the render lock before shutting the executor down, so no canvas is locked while
		// the surface goes away.
		lock.lock();
		service.shutdownNow();
		lock.unlock();

		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	private void init() {
		Log.d("starfield", "creating initial starfield");
		// initial nebula
		spawnNebula(800f);

		// fill initial starfield
		for (int i = 0; i < INITIAL_MOVE_STEPS; i++) {
			spawnStar(true);

			// The linear modes already place initial stars at random positions (firstStart), so
			// stepping them would only push them out of bounds.
			if (movementMethod == MovementMethod.MOVEMENT_L_TO_R || movementMethod == MovementMethod.MOVEMENT_R_TO_L
					|| movementMethod == MovementMethod.MOVEMENT_B_TO_T || movementMethod == MovementMethod.MOVEMENT_T_TO_B) {
				// nothing to do here, run until objects are out of bounds!
			} else {
				// run standard process
				processStarfieldObjects();
			}
		}
	}

	private void processStarfieldObjects() {
		// use iterator so we can remove what has disappeared
		Iterator<StarfieldObject> it = starfieldObjects.iterator();
		int nebulae = 0;
		while (it.hasNext()) {
			StarfieldObject sfo = it.next();
			boolean disappeared = processStarfieldObject(sfo);
			if (disappeared) it.remove();
			if (sfo instanceof StarfieldNebula) nebulae++;
		}

		// allow continous spawning of nebula
		if (nebulae < maxNebula && movementMethod == MovementMethod.MOVEMENT_3D) {
			// check if the next nebula is needed
			if (--countdownForNextNebula <= 0) {
				spawnNebula(2f);
				countdownForNextNebula = INTERVAL_SPAWN_NEBULA;
			}
		}

		// fill an eighth of the free slots
		int newStars = (maxStarfieldObjects - starfieldObjects.size()) / 8;
		for (int i = 0; i < newStars; i++)
			spawnStar(false);
	}

	private boolean processStarfieldObject(StarfieldObject sfo) {
		sfo.process(speedFactor);
		// Objects that left the view are removed before being accelerated.
		if (sfo.outsideBounds(0, width, 0, height)) return true;
		// accelerate
		sfo.accelerate(speedFactor);
		return false;
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	private void spawnNebula(float initialSize) {
		if (starfieldObjects.size() >= maxStarfieldObjects) return;
		// maybe not yet initialized?
		if (width == 0 || height == 0) return;
		// TODO pseudo-randomly select nebula
		StarfieldNebula neb = new StarfieldNebula();
		// The id indexes NEBULA_RESIDS, which has 3 entries.
		neb.id = rnd.nextInt(3);
		neb.size = initialSize;
		neb.x = width / 2;
		neb.y = height / 2;
		neb.vsize = rnd.nextFloat() * 1.5f;
		starfieldObjects.add(neb);
		Log.v(getClass().getSimpleName(), "spawned nebula " + neb.id);
	}

	private void spawnStar(boolean firstStart) {
		if (starfieldObjects.size() >= maxStarfieldObjects) return;
		// maybe not yet initialized?
		if (width == 0 || height == 0) return;
		// have an instance to fill out
		StarfieldStar sfo = new StarfieldStar();
		if (movementMethod == MovementMethod.MOVEMENT_3D) {
			sfo.x = width / 2;
			sfo.y = height / 2;
			// Horizontal spread (-1.5..1.5) is wider than vertical (-1..1), which suits wide
			// screens.
			sfo.vx = rnd.nextFloat() * 3 - 1.5f;
			sfo.vy = rnd.nextFloat() * 2 - 1f;
		}
		if (movementMethod == MovementMethod.MOVEMENT_RT_TO_LB) {
			if (rnd.nextBoolean()) {
				sfo.x = rnd.nextInt(width);
				sfo.y = 0;
			} else {
				sfo.x = width - 1;
				sfo.y = rnd.nextInt(height);
			}
			sfo.vx = -30 - rnd.nextFloat() * 5;
			sfo.vy = +22 + rnd.nextFloat() * 4;
		}
		if (movementMethod == MovementMethod.MOVEMENT_LB_TO_RT) {
			if (rnd.nextBoolean()) {
				sfo.x = rnd.nextInt(width);
				sfo.y = height - 1;
			} else {
				sfo.x = 0;
				sfo.y = rnd.nextInt(height);
			}
			sfo.vx = +30 + rnd.nextFloat() * 5;
			sfo.vy = -22 - rnd.nextFloat() * 4;
		}
		if (movementMethod == MovementMethod.MOVEMENT_L_TO_R) {
			sfo.x = firstStart ? rnd.nextInt(width) : 0;
			sfo.y = rnd.nextInt(height);
			sfo.vx = 2f;
			sfo.vy = 0f;
		}
		if (movementMethod == MovementMethod.MOVEMENT_R_TO_L) {
			sfo.x = firstStart ? rnd.nextInt(width) : width - 1;
			sfo.y = rnd.nextInt(height);
			sfo.vx = -2f;
			sfo.vy = 0f;
		}
		if (movementMethod == MovementMethod.MOVEMENT_T_TO_B) {
			sfo.y = firstStart ? rnd.nextInt(height) : 0;
			sfo.x = rnd.nextInt(width);
			sfo.vx = 0f;
			sfo.vy = 2f;
		}
		if (movementMethod == MovementMethod.MOVEMENT_B_TO_T) {
			sfo.y = firstStart ? rnd.nextInt(height) : height - 1;
			sfo.x = rnd.nextInt(width);
			sfo.vx = 0f;
			sfo.vy = -2f;
		}
		// slightly toning down the color
		sfo.color = Color.rgb(200 + rnd.nextInt(56), 200 + rnd.nextInt(56), 200 + rnd.nextInt(56));
		// The radius is in 0..STAR_RADIUS and is multiplied by the display density when drawn.
		sfo.radius = STAR_RADIUS * rnd.nextFloat();
		// store
		starfieldObjects.add(sfo);
	}

	protected void doDraw(Canvas canvas) {
		// Clears the whole buffer, since each frame redraws every object from scratch.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// draw it
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		for (StarfieldObject sfo : starfieldObjects) {
			sfo.draw(canvas, scale, paint);
		}
	}

	@Override
	protected void onDisplayHint(int hint) {
		// Movement pauses when the view is hinted invisible, while rendering continues.
		moving = hint == TextureView.VISIBLE;
		super.onDisplayHint(hint);
	}

	/**
	 * Get one of the possible {@link de.elvevio.android.secretgalaxy.View.AnimatedStarfieldView.MovementMethod}
	 * @return
	 */
	public MovementMethod getMovementMethod() {
		return movementMethod;
	}

	/**
	 * Set one of the possible {@link de.elvevio.android.secretgalaxy.View.AnimatedStarfieldView.MovementMethod}
	 * @param movementMethod
	 */
	public void setMovementMethod(MovementMethod movementMethod) {
		this.movementMethod = movementMethod;
	}

	/**
	 * Get the maximum number of star field objects (both stars and nebula)
	 * @return
	 */
	public int getMaxStarfieldObjects() {
		return maxStarfieldObjects;
	}

	/**
	 * Set the maximum number of star field objects (both stars and nebula)
	 * @param maxStarfieldObjects
	 */
	public void setMaxStarfieldObjects(int maxStarfieldObjects) {
		this.maxStarfieldObjects = maxStarfieldObjects;
	}

	/**
	 * @return the speedFactor
	 */
	public float getSpeedFactor() {
		return speedFactor;
	}

	/**
	 * @param speedFactor the speedFactor to set
	 */
	public void setSpeedFactor(float speedFactor) {
		this.speedFactor = speedFactor;
	}

	/**
	 * Get the maximum number of nebula which should be displayed in parallel
	 * @return
	 */
	public int getMaxNebula() {
		return maxNebula;
	}

	/**
	 * Set the maximum number of nebula which should be displayed in parallel
	 * @param maxNebula
	 */
	public void setMaxNebula(int maxNebula) {
		this.maxNebula = maxNebula;
	}

	public int getMinNebula() {
		return minNebula;
	}

	/**
	 * @param minNebula
	 */
	public void setMinNebula(int minNebula) {
		this.minNebula = minNebula;
	}

	private abstract class StarfieldObject {

		public abstract void process(float factor);

		public abstract boolean outsideBounds(int leftBound, int rightBound, int topBound, int bottomBound);

		public abstract void accelerate(float factor);

		public abstract void draw(Canvas canvas, float scale, Paint paint);
	}

	private class StarfieldStar extends StarfieldObject {
		public float x;
		public float y;
		public float vx;
		public float vy;
		public float radius;
		public int color;

		@Override
		public void draw(Canvas canvas, float scale, Paint paint) {
			paint.setColor(color);

			// draw a plain circle as a star

			canvas.drawCircle(x, y, radius * scale, paint);
		}

		@Override
		public void process(float speedFactor) {
			this.x += vx * speedFactor;
			this.y += vy * speedFactor;
		}

		@Override
		public boolean outsideBounds(int leftBound, int rightBound, int topBound, int bottomBound) {
			// The right edge is exclusive and the bottom edge inclusive.
			if (x < leftBound || x >= rightBound) return true;
			if (y < topBound || y > bottomBound) return true;
			return false;
		}

		@Override
		public void accelerate(float factor) {
			// Velocity grows every frame, so stars speed up as they move away from their spawn
			// point. With factor 1 each component is multiplied by 1.1 per frame.
			vx *= 1 + factor * .1f;
			vy *= 1 + factor * .1f;
		}
	}

	private class StarfieldNebula extends StarfieldObject {
		public int id;
		public float x;
		public float y;
		public float size;
		public float vsize;
		private Bitmap bitmap;
		private Rect src;
		public float ratio;
		private RectF dst;
		public int alpha;

		@Override
		public void process(float speedFactor) {
			size += (vsize) * speedFactor;
		}

		@Override
		public boolean outsideBounds(int leftBound, int rightBound, int topBound, int bottomBound) {
			// if too big, reduce alpha after half of the shown height
			// TODO use bounds by height/width
			alpha = 0xff;
			if (size > bottomBound / 2) {
				// Fades the nebula once its half-height passes half the view height. Example with
				// bottomBound = 1000 and size = 800: (800 - 500) * 255 / 1500 = 51, so alpha is 204.
				// Alpha reaches 0 at size 2000, which is height / 2 + 1.5 * height.
				alpha = 0xff - Math.round((float) (size - bottomBound / 2) * 0xff / ((float) bottomBound * 1.5f));
			}
			// The nebula counts as out of bounds only once it has fully faded, so removal happens
			// on alpha, never on position.
			return alpha <= 0;
		}

		@Override
		public void accelerate(float factor) {
			// Growth rate compounds the same way as star velocity, so a nebula swells faster the
			// longer it lives.
			vsize *= (1 + factor * .1f);
		}

		@Override
		public void draw(Canvas canvas, float scale, Paint paint) {
			if (bitmap == null) {
				bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getContext().getResources(), NEBULA_RESIDS[id], null)).getBitmap();
				// The source rectangle drops the last pixel column of the bitmap.
				src = new Rect(0, 0, bitmap.getWidth() - 1, bitmap.getHeight());
				// The aspect ratio keeps the bitmap proportions when it is scaled by size.
				ratio = bitmap.getWidth() * 1f / bitmap.getHeight();
				dst = new RectF();
			}

			// The destination is 2*size high and 2*size*ratio wide, centred on x,y.
			dst.set(x - size * ratio, y - size, x + size * ratio, y + size);
			// The paint is shared with the stars, so its alpha is restored after drawing.
			int prevAlpha = paint.getAlpha();
			paint.setAlpha(alpha);
			canvas.drawBitmap(bitmap, src, dst, paint);
			paint.setAlpha(prevAlpha);
		}

	}
}
