/*
 * Draws the hexagonal galaxy map onto a canvas once per frame. The visible area comes from the
 * zoom engine, then each sector gets its image, outline, target and highlight rings, label and map
 * markers, followed by the optional path overlay, the ships and the particle systems.
 * calcHexagonRect places a map coordinate in a y-up space, and every drawing call flips it with
 * canvas height minus y. The frame counter is shared by planet scrolling, extra-image cycling and
 * ship animation frames. setZoomEngine must be called before the first renderFrame, because the
 * visible-area code reads the engine outside the inner exception handler.
 */
package de.elvevio.android.secretgalaxy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.Log;

import com.otaliastudios.zoom.ZoomEngine;

import de.elvevio.android.gameengine.BitmapCache;
import de.elvevio.android.gameengine.CachingBitmapRenderer;
import de.elvevio.android.gameengine.ParticleSystem;
import de.elvevio.android.gameengine.Renderer;
import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.HexagonPath;
import de.elvevio.android.secretgalaxy.model.MapMarker;
import de.elvevio.android.secretgalaxy.model.Sector;
import de.elvevio.android.secretgalaxy.model.Ship;

import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class GalaxyMapRenderer extends CachingBitmapRenderer implements Renderer {
	
    /**
     * animStep is frameCounter divided by this, so the ship animation frame advances once every 5
     * rendered frames; frame 12 gives step 2.
     */
    private static final int ANIM_STEPS_PER_FRAME = 5;
    /**
     * Label text size is the hex rect width times this; the "?" on hidden sectors uses six times
     * it.
     */
    private static final float FONT_SCALE_FACTOR = 0.08f;
    /**
     * Scales the hex height and row pitch against hexSize; at 1.0 a hex rect is square and rows
     * are hexSize apart.
     */
    private static final float HEX_HEIGHT_WIDTH_FACTOR = 1.00f;
    /**
     * Milliseconds over which the target and highlight rings grow from nothing to full size after
     * the sector changes.
     */
    public static final int HIGHLIGHTED_SECTOR_CHANGED_ANIM_LENGTH_MS = 180;
    /**
     * Map markers are sized at rect width / 7 until a sector has more than 7, then at rect width /
     * count so the row still fits.
     */
    public static final int MAX_MARKERS_HOR = 7;
    /**
     * Animated planets are drawn at 80% of the sector rect after drawScale is applied.
     */
    private static final float PLANET_RADIUS_SCALE = 0.80f;
    /**
     * Side length of the square scratch bitmap that animated planet surfaces are composed into.
     */
    public static final int PLANET_SURFACE_BITMAP_HEIGHT = 200;
    /**
     * Systems added by addParticleSystemAtHexagon can join while renderFrame iterates; this
     * queue's iterator does not throw ConcurrentModificationException.
     */
    private final Collection<ParticleSystem> particleSystems = new ConcurrentLinkedQueue<ParticleSystem>();
    private final TheGame game;
    private final int hexSize;

    private final ShipManager shipManager;
    /**
     * Map coordinate that lands at the canvas centre, read once from the game in the constructor.
     */
    private final int xCenter;
    private final int yCenter;
    /**
     * Reused for every sector's bounds within a frame; the per-sector drawing holds its lock.
     */
    private final RectF rectF = new RectF();
    /**
     * Visible region in canvas units, recomputed from pan and zoom at the start of each frame.
     */
    private final RectF clipRect = new RectF();
    private final RectF planetRect = new RectF();
    private HexagonPath pathOverlay;
    /**
     * Reassigned from calcHexagonRect, which fills and returns the same object, so no new rect is
     * made per ship.
     */
    private RectF shipRectF = new RectF();
    private RectF particleRectF = new RectF();
    private final RectF pathRectF = new RectF();
    private final Random rnd = new Random();
    private HexagonCoord highlightedSector;
    private int width;
    private int height;

    /**
     * Incremented once per frame that completes without an exception; drives all frame-based
     * animation.
     */
    private int frameCounter;
    private int animStep;

    private HexagonCoord targettedSector;
    /**
     * Time of the last setTargettedSector call, used to ramp the target rings in.
     */
    private long targettedSectorChanged;
    private final Paint testPaint = new Paint();
    private long highlightedSectorChanged;
    private final BitmapCache bitmapCache;
    /**
     * Source rect for both the mask and the surface bitmap when they are scaled onto the
     * destination.
     */
    private final Rect bmpRect = new Rect(0, 0, PLANET_SURFACE_BITMAP_HEIGHT-1, PLANET_SURFACE_BITMAP_HEIGHT-1);
    /**
     * Alpha-only copy of the cached "planet_mask", used to cut the round planet shape out of the
     * surface texture.
     */
    private final Bitmap maskBitmap;
    /**
     * Scratch bitmap reused for every animated planet, so each draw overwrites it.
     */
    private final Bitmap planetsurfaceBitmap;
    private ZoomEngine zoomEngine;

    /**
     * Requires "planet_mask" in the cache, since extractAlpha is called on the lookup result
     * directly; configures the inherited paint that all outlines and labels share.
     */
    public GalaxyMapRenderer(BitmapCache bitmapCache, TheGame game, int hexSize, FontUtil fontUtil) {
        super(bitmapCache);
        this.bitmapCache = bitmapCache;
		this.game = game;
        this.shipManager = game.getShipManager();
        this.hexSize = hexSize;
        xCenter = game.calcCenterX();
        yCenter = game.calcCenterY();

        getPaint().setTypeface(fontUtil.getTypeface("venus_rising"));
        getPaint().setTextSize(18);
        getPaint().setTextAlign(Paint.Align.CENTER);
        getPaint().setColor(Settings.DEF_COLOR);
        getPaint().setStrokeWidth(2f);

        testPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        testPaint.setColor(Color.parseColor("#80808080"));
        testPaint.setStrokeWidth(4f);
        
        maskBitmap = bitmapCache.findCachedBitmap("planet_mask").extractAlpha();
        planetsurfaceBitmap = Bitmap.createBitmap(PLANET_SURFACE_BITMAP_HEIGHT, PLANET_SURFACE_BITMAP_HEIGHT, Bitmap.Config.ARGB_8888);
        
        frameCounter = 0;
        animStep = 0;
        
        Log.d(this.getClass().getSimpleName(), "galaxyMapRenderer created");

    }

    /**
     * Each sector is drawn in order, then the path overlay, ships and particles, so later layers
     * sit on top; exceptions in drawing are logged and end the frame early.
     */
    @Override
    public void renderFrame(Canvas canvas, int step, float stepFraction) {
        try {
            width = canvas.getWidth();
            height = canvas.getHeight();
            // View size is container size divided by real zoom, and the negated pan gives its
            // top-left; a 1080-wide container at zoom 2 with panX -300 clips x to 300..840.
            float canvasWidth = (float) zoomEngine.getContainerWidth();
            float canvasHeight = (float) zoomEngine.getContainerHeight();
            float viewWidth = canvasWidth / zoomEngine.getRealZoom();
            float viewHeight = canvasHeight / zoomEngine.getRealZoom();
            clipRect.set(-zoomEngine.getPanX(), -zoomEngine.getPanY(), -zoomEngine.getPanX() + viewWidth,
                -zoomEngine.getPanY() + viewHeight);

            try {
                step(stepFraction);
                
                processParticleSystems();
                
                // The whole canvas is cleared first, before the clip narrows drawing to the
                // visible region.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.clipRect(clipRect);

                // Six edges of four floats each (x1, y1, x2, y2), refilled for every outline and
                // ring.
                final float[] path = new float[6*4];

                sectorLoop:
                for (HexagonCoord coord : game.getAllSectorCoords()) {

                    // Coordinates with no sector data are logged and skipped, so one gap does not
                    // stop the rest of the map.
                    Sector sector = game.getSectorAt(coord);
                    if (sector == null) {
                        Log.w(this.getClass().getSimpleName(), "no sector at " + coord);
                        continue sectorLoop;
                    }
                    synchronized (rectF) {
                        calcHexagonRect(coord, width, height, rectF);
                        String img = sector.getSectorImage();
                        boolean animated = false;
                        // An animated surface, when set, replaces the static sector image and
                        // switches to the scrolling-planet drawing.
                        if (!TextUtils.isEmpty(sector.getAnimatedSurface())) {
                            img = sector.getAnimatedSurface();
                            animated = true;
                        }
                        float drawScale = sector.getDrawScale();
                        float fontSize = rectF.width() * FONT_SCALE_FACTOR;
                        int alpha = 255;
                        float angle=0;
                        
                        // A hidden sector shows only a faded "?" and never its real image; if the
                        // player ship is heading there and past halfway, a rotating "scanning"
                        // image is shown instead.
                        if (!game.isSectorVisible(coord)) {
                           img = ""; //deactivate img
                            //draw ?
                            
                            getPaint().setTextSize(fontSize*6);
                            getPaint().setStyle(Paint.Style.FILL);
                            getPaint().setColor(Settings.DEF_COLOR);
                            getPaint().setAlpha(100);
                            canvas.save();
                            // Moves the origin to the hex centre in flipped y so the text is
                            // positioned relative to it.
                            canvas.translate(rectF.centerX(), canvas.getHeight() - rectF.centerY());
                            canvas.drawText("?", 0, rectF.height()/6, getPaint());
                            canvas.restore();
                            Ship playerShip = game.getPlayerShip();
                            if(coord.equals(playerShip.getCurrentDestination())) {
                                //playerShip is approaching this coord!
                                if(playerShip.getFlightProgress()>.5) {
                                    //show radar around
                                    img="scanning";
                                    // Wall-clock milliseconds / 100 modulo 360 gives one degree
                                    // per 100 ms, and dividing by 57.29578 (degrees per radian)
                                    // converts to radians.
                                    angle = (System.currentTimeMillis() / 100) % 360 / 57.29578f;
                                    
                                    // Fades the scan out over the second half of the flight:
                                    // progress 0.5 gives 255, 0.75 gives 255 - 64 = 191, and 1.0
                                    // gives 0.
                                    alpha = 255-(int)Math.round(Math.pow((playerShip.getFlightProgress()-.5)*2, 2)*255.0);
                                    drawScale =1;
                                }
                            }
                            animated = false;
                        } else {
                            // draw yes : draw rotate as usual
                            sector.addDrawAngle(sector.getDrawRotation());
                            // The sector's draw rotation is passed to addDrawAngle once per
                            // rendered frame, and its angle, read in degrees, is converted to
                            // radians.
                            angle = sector.getDrawAngle() * 1f / 57.29578f;
                        }
                        if (!TextUtils.isEmpty(img)) {
                            if (animated) {
                                drawAnimatedPlanet(canvas, rectF, drawScale, angle, sector.getRotationSpeedFactor(), img);
                            } else {
                                drawBitmap(canvas, rectF.centerX(), rectF.centerY(),
                                    rectF.width() * drawScale, rectF.height() * drawScale, angle, 1f,
                                    img, alpha);
                                // Extra overlays are named img_e1 to img_eN, each shown for 6
                                // frames in turn; with N = 3, frame 20 gives 20/6 = 3, 3 % 3 = 0,
                                // so "_e1".
                                if (sector.getSectorExtraImages() > 0) {
                                    //show extra images
                                    int imgIdx = frameCounter / 6 % sector.getSectorExtraImages();
                                    imgIdx++;
                                    drawBitmap(canvas, rectF.centerX(), rectF.centerY(),
                                        rectF.width() * drawScale, rectF.height() * drawScale, angle, 1f,
                                        img + "_e" + imgIdx, alpha);
                                }
                            }
                        }


                        // The highlighted sector gets a 2px outline and others 1px; the colour
                        // turns red where the game refuses entry.
                        getPaint().setStyle(Paint.Style.STROKE);
                        if (coord.equals(highlightedSector)) {
                            getPaint().setAlpha(255);
                            getPaint().setStrokeWidth(2f);
                        } else {
                            getPaint().setAlpha(80);
                            getPaint().setStrokeWidth(1f);
                        }
                        getPaint().setColor(game.mayEnterSector(coord) ? Settings.DEF_COLOR : Settings.RED_COLOR);
                        // A scale of 1 draws the outline at the full hex rect.
                        calcHexagonPath(path, canvas.getHeight(), HexagonMapUtil.scaledRect(rectF, 1f));

                        canvas.drawLines(path, getPaint());

                        // Target rings show only while the player is not already in that sector;
                        // tmrnorm rises from 0 to 1 over the animation length and then stays at 1.
                        if (coord.equals(targettedSector) && !game.getPlayerLocation().equals(targettedSector)) {
                            long tmr = System.currentTimeMillis() - targettedSectorChanged;
                            float tmrnorm;
                            if (tmr >= HIGHLIGHTED_SECTOR_CHANGED_ANIM_LENGTH_MS) {
                                tmrnorm = 1;
                            } else {
                                tmrnorm = tmr * 1f / HIGHLIGHTED_SECTOR_CHANGED_ANIM_LENGTH_MS;
                            }

                            // Four rings at 0.2 to 0.5 of the hex, scaled by tmrnorm; at 90 ms
                            // tmrnorm is 0.5, so the i = 5 ring sits at 0.25 scale with alpha
                            // round(100 + 30) = 130.
                            for (int i = 2; i <= 5; i+=1) {
                                final float factor = 0.1f*i;
                                calcHexagonPath(path, canvas.getHeight(), HexagonMapUtil.scaledRect(rectF, factor*tmrnorm));
                                getPaint().setAlpha(Math.round(100f+i*12f*tmrnorm));
                                canvas.drawLines(path, getPaint());
                            }
                        }

                        if (coord.equals(highlightedSector)) {
                            long tmr = System.currentTimeMillis() - highlightedSectorChanged;
                            float tmrnorm;
                            if (tmr >= HIGHLIGHTED_SECTOR_CHANGED_ANIM_LENGTH_MS) {
                                tmrnorm = 1;
                            } else {
                                tmrnorm = tmr * 1f / HIGHLIGHTED_SECTOR_CHANGED_ANIM_LENGTH_MS;
                            }

                            // Three rings step inward from the outline; fully grown they sit at
                            // 0.95, 0.90 and 0.85 scale with alpha 75, 50 and 25.
                            for (int i = 1; i <= 3; i++) {
                                final float factor = 0.05f*i;
                                calcHexagonPath(path, canvas.getHeight(), HexagonMapUtil.scaledRect(rectF, 1f-factor*tmrnorm));
                                getPaint().setAlpha(Math.round(100f-i*25f*tmrnorm));
                                canvas.drawLines(path, getPaint());
                            }
                        }

                        
                        // Fill style, default colour and full alpha are reset here because the
                        // ring drawing above changed them on the shared paint.
                        getPaint().setStyle(Paint.Style.FILL);
                        getPaint().setColor(Settings.DEF_COLOR);
                        getPaint().setAlpha(255);
                        // Only non-empty, visible sectors get their id, drawn 0.4 of the hex
                        // height below the centre in flipped space.
                        if (!Sector.Type.EMPTY.equals(sector.getType()) && game.isSectorVisible(coord)) {
                            canvas.save();
                            canvas.translate(rectF.centerX(), canvas.getHeight() - rectF.centerY());
                            getPaint().setTextSize(fontSize);
                            canvas.drawText(sector.getId(), 0, rectF.height() * .4f, getPaint());
                            canvas.restore();
                        }

                        // AtomicInteger serves as a mutable counter inside the anonymous Consumer,
                        // which can only capture effectively final locals.
                        final AtomicInteger markerCount = new AtomicInteger(0);
                        Collection<MapMarker> markers = game.getGameData().getMapMarkers().stream().filter(new Predicate<MapMarker>() {
                            @Override
                            public boolean test(MapMarker mapMarker) {
                                // Markers belong to a sector by case-insensitive match of their
                                // sector id.
                                return mapMarker.getSectorId().equalsIgnoreCase(sector.getId());
                            }
                        }).collect(Collectors.toList());
                        markers.stream().forEach(new Consumer<MapMarker>() {
                            @Override
                            public void accept(MapMarker mapMarker) {
                                float markerSize = rectF.width() / MAX_MARKERS_HOR;
                                if (markers.size() > MAX_MARKERS_HOR) {
                                    markerSize = rectF.width() / markers.size();
                                }
                                // Positions step by markerSize from start; with width 140 and 3
                                // markers, size is 20 and start is centreX - 10 - 20, so x is
                                // centreX - 30, - 10 and + 10.
                                float start = rectF.centerX() - markerSize/2 - ((markers.size() - 1) * (markerSize / 2 ));
                                float x = start + markerCount.get() * markerSize;
                                // Every marker sits on one row a quarter of the hex height below
                                // the rect top.
                                float y = rectF.top + rectF.height() / 4;
                                drawBitmap(canvas, x,y,markerSize,markerSize,0, 1f,mapMarker.getDrawable(),255 );
                                markerCount.getAndIncrement();

                            }
                        });


                    }

                }

                if (pathOverlay != null) {
                    // Each pair of consecutive path coords forms one segment, so a path of length
                    // n fills n-1 segments.
                    final float[] overlayPath = new float[(pathOverlay.getLength() - 1) * 4];
                    for (int i = 0; i < pathOverlay.getLength() - 1; i++) {
                        calcHexagonRect(pathOverlay.get(i), width, height, pathRectF);
                        overlayPath[i * 4 + 0] = pathRectF.centerX();
                        // Endpoints are hex centres flipped to canvas y, so the line runs centre
                        // to centre.
                        overlayPath[i * 4 + 1] = canvas.getHeight() - pathRectF.centerY();
                        calcHexagonRect(pathOverlay.get(i+1), width, height, pathRectF);
                        overlayPath[i * 4 + 2] = pathRectF.centerX();
                        overlayPath[i * 4 + 3] = canvas.getHeight() - pathRectF.centerY();
                    }
                    // Drawn three times with a wider stroke and lower alpha each pass (3px at the
                    // current alpha, 5px at 120, 7px at 60) to give the line a glow; the alpha is
                    // then reset.
                    getPaint().setStrokeWidth(3f);
                    getPaint().setStrokeCap(Paint.Cap.ROUND);
                    getPaint().setStrokeJoin(Paint.Join.ROUND);

                    canvas.drawLines(overlayPath, getPaint());
                    getPaint().setAlpha(120);
                    getPaint().setStrokeWidth(5f);
                    canvas.drawLines(overlayPath, getPaint());
                    getPaint().setAlpha(60);
                    getPaint().setStrokeWidth(7f);
                    canvas.drawLines(overlayPath, getPaint());
                    getPaint().setAlpha(255);
                }

                // Null entries and ships in sectors the player cannot see are skipped, so hidden
                // ships stay hidden.
                List<Ship> ships = game.getShips(null).collect(Collectors.toList());
                ships.stream().forEach(new Consumer<Ship>() {
                    @Override
                    public void accept(Ship ship) {
                        if (ship== null) return;
                        if (!game.isSectorVisible(ship.getLocation())) {
                            return;
                        }
                        renderShip(canvas, width, height, ship);

                    }
                });
                
                // Particles are drawn last so they appear over sectors and ships.
                for (ParticleSystem system : particleSystems) {
                    system.drawParticles(canvas);
                }
                
                // Reached only when nothing above threw, so a failed frame does not advance the
                // animations.
                frameCounter++;
                animStep = frameCounter / ANIM_STEPS_PER_FRAME ;
                
                
            } catch (Exception e) {
                // The frame is left partly drawn; the next call starts over from a cleared canvas.
                Log.e(this.getClass().getSimpleName(), "renderer exception: ", e);
            }
        } finally {
        }

    }

    private void processParticleSystems() {
    }
    
    /**
     * Fills six line segments for a flat-topped hexagon, writing each vertex twice (end of one
     * edge, start of the next) and flipping y against canvasHeight. The slanted edges take the
     * outer quarters, so a rect from x 0 to 100 gives vertex x values 0, 25, 75 and 100. Entries
     * 22-23 repeat entries 0-1 to close the loop.
     */
    private void calcHexagonPath(float[] path, float canvasHeight, RectF r) {

        path[0] = path[22] = r.left;
        path[1] = path[23] = canvasHeight - r.centerY();
        
        path[4] = path[2] = r.left + r.width()/4;
        path[5] = path[3] = canvasHeight - r.bottom;

        path[6] = path[8] = r.right-r.width()/4;
        path[7] = path[9] = canvasHeight - r.bottom;

        path[10] = path[12] = r.right;
        path[11] = path[13] = canvasHeight - r.centerY();

        path[14] = path[16] = r.right-r.width()/4;
        path[15] = path[17] = canvasHeight - r.top;

        path[18] = path[20] = r.left+r.width()/4;
        path[19] = path[21] = canvasHeight - r.top;
     
    }
    

    /**
     * Composes the planet in the scratch bitmap, scrolling the texture, cutting it to the mask and
     * shading it, then draws it scaled into a canvas rotated about the sector centre; a missing
     * texture draws nothing.
     */
    private void drawAnimatedPlanet(Canvas canvas, RectF rf, float drawScale, float angle, float speed, String img) {
        
        final Bitmap cachedBitmap = bitmapCache.findCachedBitmap(img);
        if (cachedBitmap == null) return;
       
        canvas.save();

        // Move to the location we want to draw the bitmap
        canvas.translate(rf.centerX(), canvas.getHeight() - rf.centerY());
        // Rotate the canvas
        canvas.rotate(-angle * 57.29578f);

        Canvas surfaceCanvas = new Canvas(planetsurfaceBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        
        // scroll the surface texture horizontally, drawing neighbouring copies to wrap around
        float insertPoint = ((frameCounter*speed)%cachedBitmap.getWidth());
        if (insertPoint < canvas.getWidth() && insertPoint>-canvas.getWidth()) {
            surfaceCanvas.drawBitmap(cachedBitmap, insertPoint , 0, null);
        } 
        if (insertPoint-cachedBitmap.getWidth() < canvas.getWidth() && insertPoint-cachedBitmap.getWidth() > -canvas.getWidth()) {
            surfaceCanvas.drawBitmap(cachedBitmap, insertPoint-cachedBitmap.getWidth() , 0, null);
        } 
        if (insertPoint + cachedBitmap.getWidth() < canvas.getWidth() && insertPoint + cachedBitmap.getWidth()> -canvas.getWidth()) {
            surfaceCanvas.drawBitmap(cachedBitmap, insertPoint+cachedBitmap.getWidth() , 0, null);
        } 
        
        
        // DST_OUT keeps the surface only where the mask is transparent, removing it wherever the
        // mask has alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        surfaceCanvas.drawBitmap(maskBitmap, bmpRect, surfaceCanvas.getClipBounds(),paint);

        // A horizontal gradient from black at x 0 to white at x 100, clamped beyond, multiplied
        // over the surface, darkens the left edge and leaves the rest unchanged.
        paint.setShader(new LinearGradient(0,0,100,0,Color.BLACK,Color.WHITE,Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        surfaceCanvas.drawRect(surfaceCanvas.getClipBounds(),paint);

        
        // Centred on the origin because the canvas is already translated; width 120 at drawScale 1
        // gives x from -48 to 48.
        planetRect.set(-rf.width()*drawScale*PLANET_RADIUS_SCALE/2, -rf.height()*drawScale*PLANET_RADIUS_SCALE/2,rf.width()*drawScale*PLANET_RADIUS_SCALE/2,rf.height()*drawScale*PLANET_RADIUS_SCALE/2);
        canvas.drawBitmap(planetsurfaceBitmap, bmpRect,planetRect,getPaint());

        canvas.restore();
    }

    /**
     * A ship in flight (destination set, progress in (0, 1]) is placed between the centres of its
     * location and destination, with a random flame image "_e1" to "_e3" drawn first so the ship
     * covers it. Every hex rect has the same size, so reusing shipRectF after it holds the
     * destination keeps the ship size unchanged.
     */
    private void renderShip(Canvas canvas, int canvasWidth, int canvasHeight, Ship ship) {
        shipRectF = calcHexagonRect(ship.getLocation(), canvasWidth, canvasHeight, shipRectF);

        float shipDrawScale = shipManager.drawScaleForShip(ship);

        float startX = shipRectF.centerX();
        float startY = shipRectF.centerY();

        if (ship.getCurrentDestination() != null && ship.getFlightProgress() > 0 && ship.getFlightProgress() <= 1) {
            shipRectF = calcHexagonRect(ship.getCurrentDestination(), canvasWidth, canvasHeight, shipRectF);

                float flightprogressDyn = ship.getFlightProgress();
                if (ship.getShipMovement() != null) {
                    flightprogressDyn = calcFlightProgress(ship, flightprogressDyn);
                }

                // Linear blend by the eased progress; start 100, destination 200 and progress 0.75
                // give 175.
                startX += (shipRectF.centerX() - startX) * flightprogressDyn;
                startY += (shipRectF.centerY() - startY) * flightprogressDyn;

                int engineFire = rnd.nextInt(3)+1;
                drawBitmap(canvas, startX, startY, shipRectF.width() * shipDrawScale, shipRectF.height() * shipDrawScale, ship.getAngleOnMap() * 1f / 57.29578f, 1f, shipManager.bitmapNameForShip(ship, 0) + "_e" + engineFire, 255);

        }

        // A behaviour with a rotation speed turns the ship by that amount each rendered frame, so
        // the spin rate depends on frame rate.
        if (ship.getBehaviour() != null && ship.getBehaviour().getRotationSpeed()!=0) {
            ship.setAngleOnMap(ship.getAngleOnMap() + ship.getBehaviour().getRotationSpeed());
        }
        float angle = ship.getAngleOnMap() * 1f / 57.29578f;
        drawBitmap(canvas, startX, startY, shipRectF.width() * shipDrawScale, shipRectF.height() * shipDrawScale, angle, 1f,  shipManager.bitmapNameForShip(ship,animStep),255);

    }

    /**
     * Easing applies only to the first half of the path's first hop (leaving the start) and the
     * second half of its last hop (arriving); middle hops stay linear, so the ship passes through
     * intermediate centres without slowing.
     */
    private float calcFlightProgress(Ship ship, float flightprogressDyn) {
        HexagonPath path = ship.getShipMovement().getCurrentPath();

        if ((path.get(0).equals(ship.getLocation()) && ship.getFlightProgress()<.5) || path.get(path.getLength()-1).equals(ship.getCurrentDestination()) && ship.getFlightProgress()>=.5) {
            //we want to slide out from the center of the sector or slide in to the center of the sector
            flightprogressDyn = calcDynProgress(flightprogressDyn);
        }
        return flightprogressDyn;
    }

    /**
     * Maps 0..1 onto 0..1 around the midpoint with square roots: 0.5 stays 0.5, 0.625 becomes 0.5
     * + 0.5 * sqrt(0.25) = 0.75, 0.375 becomes 0.25, and 0 and 1 are unchanged. The curve is
     * steepest at the middle and flattest at the ends, so motion is quick across the hex border
     * and slow near the centres.
     */
    public static float calcDynProgress(float flightProgress) {
        //we want to slide out from the center of the sector or slide in to the center of the sector
        flightProgress = (float) (flightProgress >= .5f ? Math.sqrt((flightProgress- .5) * 2) : -Math.sqrt((.5- flightProgress) * 2)) * .5f +.5f;
        return flightProgress;
    }


    /**
     * Fills returnVal with a hexSize-square rect; columns are 0.76 hexSize apart and rows hexSize
     * apart, offset from the canvas centre by the distance to xCenter/yCenter. Odd columns are
     * shifted half a hex down in this y-up space. With hexSize 100, a 1000x800 canvas and centre
     * (5,5), coord (6,5) gives x 526..626 and y 300..400.
     */
    private RectF calcHexagonRect(HexagonCoord coord, int canvasWidth, int canvasHeight, final RectF returnVal) {
        float additionalX = HEX_HEIGHT_WIDTH_FACTOR*hexSize;
        float additionalY = HEX_HEIGHT_WIDTH_FACTOR*hexSize;
        float oddOffset = -additionalY/2 + (coord.getX()%2==0?HEX_HEIGHT_WIDTH_FACTOR*hexSize/2:0);
        returnVal.set(canvasWidth * 1f / 2 - hexSize * 1f / 2 + (coord.getX() - xCenter) * 0.76f * hexSize, canvasHeight * 1f / 2 - additionalX * 1f / 2 - (coord.getY() - yCenter) * additionalY + oddOffset, canvasWidth * 1f / 2 + hexSize * 1f / 2 + (coord.getX() - xCenter) * 0.76f * hexSize, canvasHeight * 1f / 2 + additionalX * 1f / 2 - additionalY * (coord.getY() - yCenter) + oddOffset);
        return returnVal;
    }

    /**
     * Passing null removes the overlay; the change shows on the next frame.
     */
    public void setPathOverlay(HexagonPath pathOverlay) {
        this.pathOverlay = pathOverlay;
    }

    public HexagonCoord getHighlightedSector() {
        return highlightedSector;
    }

    /**
     * Null clears the highlight; re-selecting the same sector keeps the old timestamp so its ring
     * animation does not restart.
     */
    public void setHighlightedSector(HexagonCoord highlightedSector) {
        if (highlightedSector == null) {
            this.highlightedSector = null;
        } else if (!highlightedSector.equals(this.highlightedSector)) {
            this.highlightedSector = highlightedSector;
            this.highlightedSectorChanged = System.currentTimeMillis();
        } 
    }

    public void setZoomEngine(ZoomEngine controller) {
        this.zoomEngine = controller;
    }

    /**
     * Returns the live collection that renderFrame draws from.
     */
    public Collection<ParticleSystem> getParticleSystems() {
        return particleSystems;
    }

    /**
     * Placement uses the canvas size saved by the last renderFrame, so before any frame it is
     * computed against a 0x0 canvas. Emitter y is flipped to canvas space, and particle size is a
     * quarter of the hex width.
     */
    public void addParticleSystemAtHexagon(HexagonCoord coord, ParticleSystem system) {
        particleRectF = calcHexagonRect(coord, width, height, particleRectF);
        system.setRandomStartV(1);
        system.setRandomX(1);
        system.setRandomY(1);
        system.setSize((int) (particleRectF.width() / 4));
        system.setRandomSize(width / 60);
        system.setEmitterX((int) particleRectF.centerX());
        system.setEmitterY(height - (int) particleRectF.centerY());
        particleSystems.add(system);
        system.start();
    }

    /**
     * Unlike setHighlightedSector, this always resets the timestamp, so targeting the same sector
     * again replays the ring growth.
     */
    public void setTargettedSector(HexagonCoord coord) {
        targettedSector=coord;
        targettedSectorChanged = System.currentTimeMillis();
    }
}
