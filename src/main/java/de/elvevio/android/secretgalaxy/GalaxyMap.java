/*
 * Shows the hex galaxy map of the current game in a zoomable texture view, turns taps on hexes
 * into sector selection and travel, and keeps a sector detail panel with goto, land and search
 * buttons up to date. Game events arrive over EventBus on the main thread and drive ship
 * animation, damage and explosion particles, landing and panning. A render-frame callback steps
 * every ship through a ShipAnimator shared as a static field. Zoom and pan are saved in a static
 * Bundle on pause and restored on resume, so they carry over to later instances of the map.
 */
package de.elvevio.android.secretgalaxy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.elvevio.android.gameengine.BitmapCache;
import de.elvevio.android.gameengine.ParticleSystem;
import de.elvevio.android.gameengine.TouchListener;
import de.elvevio.android.secretgalaxy.databinding.FragmentGalaxyMapBinding;
import de.elvevio.android.secretgalaxy.events.GameEvent;
import de.elvevio.android.secretgalaxy.events.MenuEvent;
import de.elvevio.android.secretgalaxy.model.Card;
import de.elvevio.android.secretgalaxy.model.Focus;
import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.HexagonPath;
import de.elvevio.android.secretgalaxy.model.Item;
import de.elvevio.android.secretgalaxy.model.MapMarker;
import de.elvevio.android.secretgalaxy.model.Sector;
import de.elvevio.android.secretgalaxy.model.Ship;
import de.elvevio.android.secretgalaxy.model.Trigger;
import de.elvevio.android.tools.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalaxyMap extends EventHandlingGameFragment implements TouchListener {
  FragmentGalaxyMapBinding binding;
  private static final float HEX_HEIGHT_WIDTH_FACTOR = 1.0f;
  private final float startMapScale = 2;
  /**
   * Static so it outlives a single fragment; holds the keys "scale", "dx" and "dy", written in
   * onPause and read in updateZoom.
   */
  private static Bundle lastZoomStatus;
  private GalaxyMapRenderer renderer;
  /**
   * The default of 10 is replaced in onCreateView by the integer quotient of screen width and hex
   * size, and it is only used there for logging.
   */
  private int hexPerScreenHor = 10;
  private int hexPixelSize;
  private BitmapCache bitmapCache;
  private FontUtil fontUtil;
  /**
   * Hex selected for travel: set by showSectorDetail when a path to it exists, so that tapping the
   * same hex again starts the trip.
   */
  private HexagonCoord tap2Destination;
  /**
   * True from the start of a player trip until onFlightEnded reports the player ship; while set,
   * showSectorDetail offers no goto button or path.
   */
  private boolean enroute;
  private static ShipAnimator shipAnimator;
  private final Handler handler = new Handler();

  /**
   * Wires game, music manager, bitmap cache and animator from the activity; onCreateView fetches
   * any of the first three still null, such as when the fragment is recreated without this
   * factory.
   */
  public static GalaxyMap newInstance(MainActivity mainActivity) {
    var galaxyMap = new GalaxyMap();
    galaxyMap.setGame(mainActivity.getCurrentGame());
    galaxyMap.setMusicManager(mainActivity.getMusicManager());
    galaxyMap.setBitmapCache(mainActivity.getBitmapCache());
    // The animator is static and shared by all instances; it works with the current game.
    galaxyMap.setShipAnimator(new ShipAnimator(mainActivity.getCurrentGame().getShipManager()));
    return galaxyMap;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // With no game the view is not built and null is returned; the animator is only created here
    // if none exists yet.
    if (game == null) {
      game = ((MainActivity) getActivity()).getCurrentGame();
      if (game == null) return null;
      if (shipAnimator == null) {
        shipAnimator = new ShipAnimator(game.getShipManager());
      }
    }
    if (musicManager == null) {
      musicManager = ((MainActivity) getActivity()).getMusicManager();
    }
    if (bitmapCache == null) {
      bitmapCache = ((MainActivity) getActivity()).getBitmapCache();
    }
    initSoundMap();

    int hexesWidth = game.calcMaxHexWidth();
    int hexesHeight = game.calcMaxHexHeight();
    hexPixelSize = getResources().getDimensionPixelSize(R.dimen.hex_size);

    int width = getResources().getDisplayMetrics().widthPixels;
    // Integer division: for example, a 1080 px wide screen with 120 px hexes gives 9.
    hexPerScreenHor = width / hexPixelSize;

    fontUtil = new FontUtil(getContext());
    fontUtil.addTypeface("venus_rising");

    renderer = new GalaxyMapRenderer(bitmapCache, game, hexPixelSize, fontUtil);

    binding = FragmentGalaxyMapBinding.inflate(getLayoutInflater());
    ViewGroup.LayoutParams textureViewLayoutParams = binding.textureView.getLayoutParams();
    float surfaceFactor = 0.9f;
    // Width is the hex column count times hex size, scaled by 0.9 because columns overlap; the
    // height adds half a hex for the shifted columns. Example: 20x15 hexes at 120 px give
    // 2160x1860.
    textureViewLayoutParams.width = Math.round((float) hexesWidth * hexPixelSize * surfaceFactor);
    textureViewLayoutParams.height = Math.round(hexPixelSize * (hexesHeight + 0.5f));
    Log.d(
        getClass().getSimpleName(),
        "map size="
            + hexesWidth
            + "x"
            + hexesHeight
            + "hexagons, view size="
            + textureViewLayoutParams.width
            + "x"
            + textureViewLayoutParams.height
            + ", hexPerScreenHor="
            + hexPerScreenHor
            + ", hexPixelSize="
            + hexPixelSize
            + ", center="
            + game.calcCenterX()
            + "/"
            + game.calcCenterY());

    // The zoom range grows with map size: unit is a tenth of width plus height in hexes. Example:
    // 20+15 gives unit 3.5, so zoom runs from 3.5 to 10.5.
    float hexSum = hexesWidth + hexesHeight;
    float unit = hexSum * 1.0f / 10;
    binding.zoomLayout.setMaxZoom(unit *  3);
    binding.zoomLayout.setMinZoom(1.0f * unit);
    renderer.setZoomEngine(binding.zoomLayout.getEngine());

    binding.textureView.setLayoutParams(textureViewLayoutParams);
    binding.textureView.setRenderer(renderer);
    binding.textureView.setAutoClearBackground(false);
    // Touches on the map go to onTouchDown and onTouchUp, and each rendered frame calls
    // onFrameStep with the elapsed seconds.
    binding.textureView.setTouchListener(this);
    binding.textureView.setFrameListener(this::onFrameStep);

    gameHeader =
        GameHeader.bind(binding.gameHeader, inflater, getResources())
            .configure(game.getScenario())
            .updateStardate(game.getElapsedTime())
            .updateCredits(game.getPlayer())
            .updateEp(game.getPlayer())
            .updateDisplayedEvents(game.getGameData())
            .updateCondition(game.getPlayerShipCondition())
            .updateProgress(game)
            .updateScore(game);
    updateGameMenu(binding.gameMenu, game, false);

    advisorBinding = binding.advisor;
    // The advisor starts hidden; the OPEN_GALAXY_MAP trigger decides whether it shows.
    advisorBinding.getRoot().setVisibility(View.GONE);
    updateAdvisor(new Trigger(Trigger.Type.OPEN_GALAXY_MAP, ""));

    // Selecting the player's own sector at start also sets up the buttons and highlight, and
    // clears the path overlay.
    showSectorDetail(game.getSectorAt(game.getPlayerShip().getLocation()));

    return binding.getRoot();
  }

  /**
   * Advances every ship's animation by the frame time; synchronized on the fragment so the steps
   * of one frame run as a unit.
   */
  private void onFrameStep(float elapsedSeconds) {
    synchronized (this) {
      game.getGameData().getShips().stream()
          .forEach(s -> shipAnimator.step(s, elapsedSeconds, game));
    }
  }

  @Override
  public void onPause() {
    // A NaN zoom is stored as 1, so a later zoomTo never gets NaN.
    if (lastZoomStatus == null) lastZoomStatus = new Bundle();
    if (binding != null) {
      lastZoomStatus.putFloat(
          "scale",
          Float.isNaN(binding.zoomLayout.getZoom()) ? 1 : binding.zoomLayout.getZoom());
      lastZoomStatus.putFloat("dx", binding.zoomLayout.getPanX());
      lastZoomStatus.putFloat("dy", binding.zoomLayout.getPanY());
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    updateZoom();
  }

  /**
   * Posted to the handler so it runs after the current main-thread work. The first time there is
   * no saved state and the map opens at startMapScale (2). Pan is restored only when both offsets
   * were saved, with NaN replaced by 1.
   */
  protected void updateZoom() {
    handler.post( () -> {
      if (lastZoomStatus == null) {
        lastZoomStatus = new Bundle();
        lastZoomStatus.putFloat("scale", startMapScale);
      }

      if (binding != null) {
        binding.zoomLayout.zoomTo(lastZoomStatus.getFloat("scale", 1), false);
        if (lastZoomStatus.containsKey("dx") && lastZoomStatus.containsKey("dy")) {
          binding.zoomLayout.panTo(
              Util.nanSafe(lastZoomStatus.getFloat("dx", 1), 1),
              Util.nanSafe(lastZoomStatus.getFloat("dy", 1), 1),
              false);
        }
      }
    });
  }

  /**
   * Animated pan to the given offsets; NaN coordinates become 1.
   */
  public void panTo(float toX, float toY) {
    Log.i(
        getClass().getSimpleName(),
        "zl pan is "
            + binding.zoomLayout.getPanX()
            + "/"
            + binding.zoomLayout.getPanY()
            + " and now pan to "
            + toX
            + "/"
            + toY);
    binding.zoomLayout.panTo(Util.nanSafe(toX, 1), Util.nanSafe(toY, 1), true);
  }

  /**
   * Computes the hex centre in view pixels with the same formulas as onTappedMap, then pans to it
   * with a fixed offset of two hexes across and one hex down. Example: with s=120, an even column
   * one step right of the centre gives px = width/2 + 91.2, and the pan target is (148.8 -
   * width/2, py - 120).
   */
  public void panTo(HexagonCoord coord) {
    float vwidth = binding.textureView.getWidth();
    float vheight = binding.textureView.getHeight();
    float s = hexPixelSize * HEX_HEIGHT_WIDTH_FACTOR;

    float oddOffset = -s * 0.5f + (coord.getX() % 2 == 0 ? s / 2 : 0);
    float px = vwidth * 0.5f + s * 0.76f * (coord.getX() - game.calcCenterX());
    float py = vheight * 0.5f - s * (coord.getY() - game.calcCenterY()) + oddOffset;

    panTo(-px + s * 2, py - s);
  }

  /**
   * Hit test over every sector coordinate; the first hex whose centre is within half a hex of the
   * touch wins and true is returned. With commit false it only reports a hit, while with commit
   * true it also acts on the hit.
   */
  private boolean onTappedMap(float x, float y, boolean commit) {
    float vwidth = binding.textureView.getWidth();
    float vheight = binding.textureView.getHeight();
    float s = hexPixelSize * HEX_HEIGHT_WIDTH_FACTOR;

    // Holds the squared radius, compared below to squared distance: s=120 gives 3600, so the touch
    // must be within 60 px of the centre.
    float radius = s * s / 4;
    for (HexagonCoord coord : game.getAllSectorCoords()) {
      // Odd and even columns differ by half a hex vertically: even columns get oddOffset=0, odd columns
      // get -s/2.
      float oddOffset = -s * 0.5f + (coord.getX() % 2 == 0 ? s / 2 : 0);
      float px = vwidth * 0.5f + s * 0.76f * (coord.getX() - game.calcCenterX());
      float py = vheight * 0.5f - s * (coord.getY() - game.calcCenterY()) + oddOffset;
      float dx = px - x;
      // Hex y grows upward from the view's bottom, so the touch y is flipped before taking the
      // difference.
      float dy = py - (vheight - y);
      if (Math.abs(dx) * Math.abs(dx) + Math.abs(dy) * Math.abs(dy) < radius) {
        Log.i(getClass().getSimpleName(), coord.toString());
        // Second tap on the selected hex: travel starts only if a path still exists, and the
        // selection is cleared on commit even when it does not.
        if (coord.equals(tap2Destination)) {
          HexagonPath pathToTap = game.canTravelTo(tap2Destination);
          if (pathToTap != null && commit) {
            EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.GOTO_SECTOR, pathToTap));
            renderer.setTargettedSector(tap2Destination);
          }
          if (commit) tap2Destination = null;
        } else {
          // Tapping another hex clears the selection and asks for its details; showSectorDetail
          // may then make that hex the new selection.
          if (commit) {
            tap2Destination = null;
            EventBus.getDefault().post(
                new GameEvent(GameEvent.TYPE.SHOW_SECTOR_DETAIL, game.getSectorAt(coord)));
          }
        }
        return true;
      }
    }
    return false;
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(GameEvent event) {
    switch (event.getType()) {
      case SHOW_SECTOR_DETAIL:
        showSectorDetail((Sector) event.getAttribute());
        break;
      case GOTO_SECTOR:
        // Hides the goto button for the trip, starts the player ship along the path and asks for
        // the game's default soundtrack.
        binding.gotoSector.setVisibility(View.INVISIBLE);
        playerShipTravelAlongPath((HexagonPath) event.getAttribute());
        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.PLAY_MUSIC, game.getDefaultSoundtrack()));
        break;
      case SHIP_GOES_TO:
        Ship ship = (Ship) event.getAttribute();
        // Other ships move one hex at a time, from their location to their current destination.
        shipTravelAlongPath(
            HexagonPath.toNeighbour(ship.getLocation(), ship.getCurrentDestination()), ship);
        break;
      case ENTER_SECTOR:
        landInSector((Sector) event.getAttribute());
        break;
      case SEARCH_AT_MARKER:
        {
          game.searchAtMarker((MapMarker) event.getAttribute());
          binding.searchHere.setVisibility(View.GONE);
        }
        break;
      case DAMAGE_CAUSED:
        {
          int amount = (Integer) event.getAttribute();
          // One of explosion1 to explosion3 at random, plus the damage number in red; if the hit
          // hex is the player's, its detail is redrawn with fresh values.
          addBitmapParticleSystem(event.getCoord(), "explosion" + (rnd.nextInt(3) + 1));
          addDamageParticleSystem(event.getCoord(), amount, R.color.red);
          if (game.getPlayerLocation().equals(event.getCoord()))
            showSectorDetail(game.getSectorAt(game.getPlayer().getLocation()));
          super.onMessageEvent(event);
        }
        break;
      case DAMAGE_TAKEN:
        {
          int amount = (Integer) event.getAttribute();
          // Smaller explosion_s1 or explosion_s2, with the number in yellow.
          addBitmapParticleSystem(event.getCoord(), "explosion_s" + (rnd.nextInt(2) + 1));
          addDamageParticleSystem(event.getCoord(), amount, R.color.yellow);
          super.onMessageEvent(event);
        }
        break;
      case PAN_MAP_TO_COORD:
        panTo(event.getCoord());
        break;
      case ENEMY_DESTROYED:
        addBitmapParticleSystem(event.getCoord(), "explosion4");
        super.onMessageEvent(event);
        break;
      default:
        super.onMessageEvent(event);
    }
  }

  /**
   * Floating damage number: the amount is rendered to a bitmap at a fifth of the hex size, starts
   * with a vertical speed of -20 and no sideways speed, and fades out.
   */
  private void addDamageParticleSystem(HexagonCoord at, int amount, int color) {
    ParticleSystem particleSystem = new ParticleSystem(0.5f);
    particleSystem.bitmap(
        new BitmapDrawable(
            getResources(),
            textAsBitmap(
                Integer.toString(amount),
                hexPixelSize * 0.2f,
                getResources().getColor(color))));
    particleSystem.setStartVY(-20);
    particleSystem.setStartVX(0);
    particleSystem.setSizeSpeed(1f);
    particleSystem.setFading(1);
    particleSystem.start();
    renderer.addParticleSystemAtHexagon(at, particleSystem);
  }

  /**
   * Builds a bitmap exactly as big as the text. The baseline sits at -ascent so the tallest glyph
   * touches the top: an ascent of -18 and descent of 5 give baseline 18 and height 23.
   */
  private Bitmap textAsBitmap(String text, float textSize, int textColor) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(textSize);
    paint.setColor(textColor);
    paint.setTextAlign(Paint.Align.LEFT);
    paint.setTypeface(fontUtil.getTypeface("venus_rising"));
    float baseline = -paint.ascent(); // ascent() is negative
    int width = (int) (paint.measureText(text) + 0.5f); // round
    int height = (int) (baseline + paint.descent() + 0.5f);
    Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(image);
    canvas.drawText(text, 0, baseline, paint);
    return image;
  }

  /**
   * The explosion image is looked up by name among the app's mipmap resources and shown as a
   * fading particle system with a lifetime of 700.
   */
  private void addBitmapParticleSystem(HexagonCoord at, String bitmapName) {
    ParticleSystem particleSystem = new ParticleSystem(2f);
    particleSystem.setFading(10);
    particleSystem.setLifetime(700);
    particleSystem.bitmap(
        ((BitmapDrawable)
            getResources()
                .getDrawable(
                    getResources()
                        .getIdentifier(bitmapName, "mipmap", "de.elvevio.android.secretgalaxy"))));
    particleSystem.start();

    renderer.addParticleSystemAtHexagon(at, particleSystem);
  }

  @Override
  public void onFlightEnded(Ship ship) {
    super.onFlightEnded(ship);
    ship.setShipMovement(null);
    if (ship.equals(game.getPlayerShip())) {
      enroute = false;
      renderer.setPathOverlay(null);
      renderer.setHighlightedSector(ship.getLocation());
      showSectorDetail(game.getSectorAt(ship.getLocation()));
    }
  }

  private void playerShipTravelAlongPath(HexagonPath path) {
    enroute = true;
    shipTravelAlongPath(path, game.getPlayerShip());
  }

  private void shipTravelAlongPath(HexagonPath path, Ship ship) {
    shipAnimator.travelAlongPath(ship, path);
  }

  /**
   * Passengers bound for this sector are unloaded first. A sector with a map image and points of
   * interest opens PlanetMap on the back stack; otherwise the planet screen opens at the last
   * visited card or the sector's first card. A sector soundtrack, if set, is requested afterwards.
   */
  private void landInSector(Sector sector) {
    if (sector == null) return;

    game.unloadForDestination("passenger", sector);

    if (!TextUtils.isEmpty(sector.getSectorMapImage()) && !sector.getPointOfInterestList().isEmpty()) {
        getActivity()
            .getSupportFragmentManager()
            .beginTransaction()
            .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
            .replace(R.id.main, PlanetMap.newInstance(game, sector, musicManager))
            .addToBackStack(null)
            .commitAllowingStateLoss();
      } else {
        String lastCard = game.getLastVisitedCardForSectorAndPoi(sector, null);
        String cardId = TextUtils.isEmpty(lastCard) ? sector.getCards().get(0).getId() : lastCard;
        goToPlanetScreen(sector, cardId);
      }

    if (!TextUtils.isEmpty(sector.getSoundtrack())) {
      EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.PLAY_MUSIC, sector.getSoundtrack()));
    }
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    Log.i(getClass().getSimpleName(), "low memory - clearing bitmapcache");
    // The cache comes from the activity, so clearing it also drops bitmaps held for other screens.
    bitmapCache.clear();
  }

  /**
   * Fills the detail panel for a sector, decides which buttons show, and moves the highlight and
   * path overlay. Hidden sectors show only the unknown-sector text, but the buttons are still
   * computed.
   */
  private void showSectorDetail(Sector sector) {
    HexagonCoord coord = game.getCoords(sector);
    Ship ship = game.getNonPlayerShipAt(coord);
    if (game.isSectorVisible(coord)) {
      // A sector with an empty id at the player's own location gets no detail line.
      if (TextUtils.isEmpty(sector.getId()) && coord.equals(game.getPlayerLocation())) {
        binding.sectorDetail.setVisibility(View.GONE);
      } else binding.sectorDetail.setVisibility(View.VISIBLE);

      if (sector.getType() == Sector.Type.EMPTY) {
        binding.sectorName.setText(R.string.empty);
        binding.sectorDetail.setText(sector.getId());
      } else {
        binding.sectorName.setText(sector.getId());
        String description = LocalizationUtil.getLocalized(sector.getLocalizedDescription());
        // With the EP focus and no scientific data from this sector yet, the points still to gain
        // are shown.
        if (game.getScenario().getFocus().equals(Focus.EP) && game.getPlayer().getInventory().getItemAmount("scientific_data", sector.getId()) == 0) {
          description += " \u00b7 " + getString(R.string.scientific_exploration_points) +
              " " + game.getDiscoveryBonus(sector.getType());
        }
        // Once data has been gathered, an ore marker adds the minable resource subtype when mining
        // is possible, followed by the exploration points.
        if (game.getPlayer().getInventory().getItemAmount("scientific_data", sector.getId()) > 0) {
          MapMarker marker = game.getMapMarkerForSector(sector.getId());
          if (marker != null) {
            if (marker.getDrawable().contains("item_ore_")) {
              Card card = game.getMiningCard(sector);
              if (card != null) {
                Item resource = game.getResourceForMiningIfPossible(card);
                if (resource != null && resource.getId() != null) {
                  description += " \u00b7 " + getString(R.string.category_resources) +
                      ": " +
                      LocalizationUtil.getStringDef(binding.getRoot().getResources(),
                          "itemsubtype_" + resource.getSubtype(), "");
                }
              }
            }
          }
          description += " \u00b7 " + getString(R.string.scientific_exploration_points) +
              " " + game.getDiscoveryBonus(sector.getType());
        }
        binding.sectorDetail.setText(description);
      }
      binding.sectorDetail.setTextColor(getResources().getColor(R.color.textcol));
      if (ship != null) {
        String shipSubtype, shipType;
        int subresource =
            getResources()
                .getIdentifier(
                    "itemsubtype_" + ship.getSubtype(),
                    "string",
                    "de.elvevio.android.secretgalaxy");
        // getIdentifier returns 0 for a missing string; the name is then left blank and the miss
        // is logged.
        if (subresource == 0) {
          Log.e(getClass().getSimpleName(), "string not found: itemsubtype_" + ship.getSubtype());
          shipSubtype = "";
        } else {
          shipSubtype = getString(subresource);
        }
        int typeresource =
            getResources()
                .getIdentifier(
                    "shiptype_" + ship.getType().name().toLowerCase(),
                    "string",
                    "de.elvevio.android.secretgalaxy");
        if (typeresource == 0) {
          Log.e(getClass().getSimpleName(), "string not found: shiptype_" + ship.getType().name().toLowerCase());
          shipType = "";
        } else {
          shipType = " (" + getString(typeresource) + ")";
        }
        String txt = shipSubtype + shipType;
        // Only ships with a non-zero attack type show strength, damage range, hitpoints and, if
        // above zero, the EP for destroying them.
        if (game.getShipManager().getAttackType(ship) != 0) {
          int strengthOfShip = game.getBattleManager().calcStrength(ship);
          txt +=
              " \u00b7 "+getString(R.string.strength)+": "+strengthOfShip+" (" + getString(R.string.damage) + ": "
                  + game.getBattleManager().calcMinDamage(strengthOfShip)
                  + "-"
                  + game.getBattleManager().calcMaxDamage(strengthOfShip)
                  + ") \u00b7 "+getString(R.string.condition)+": "
                  + ship.getHitpoints();
          if (ship.getDestroyEp() > 0) txt += " \u00b7 EP: " + ship.getDestroyEp();
        }
        // Ship info is appended on a new line, and the whole detail turns red.
        binding.sectorDetail.setText(binding.sectorDetail.getText() + "\n" + txt);
        binding.sectorDetail.setTextColor(getResources().getColor(R.color.red));
      }
    } else {
      binding.sectorName.setText(R.string.unknown_sector);
      binding.sectorDetail.setText(R.string.unknown_sector_description);
    }
    // The goto button appears only when a path exists and the player is not travelling; the hex
    // also becomes the tap selection and its path is drawn. The label reads "fight" when a fight
    // with a ship there is expected and the hex is visible.
    HexagonPath pathToSector = game.canTravelTo(coord);
    if (pathToSector != null && !enroute) {
      tap2Destination = coord;
      renderer.setPathOverlay(pathToSector);
      binding.gotoSector.setOnClickListener( button -> {
          EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.GOTO_SECTOR, pathToSector));
      });
      binding.gotoSector.setVisibility(View.VISIBLE);
      if (ship != null && game.willFightAgainst(ship) && game.isSectorVisible(coord)) {
        binding.gotoSector.setText(R.string.fight);
        binding.gotoSector.setTextColor(getResources().getColor(R.color.red));
      } else {
        binding.gotoSector.setText(R.string.goto_sector);
        binding.gotoSector.setTextColor(getResources().getColor(R.color.button_text_color));
      }
    } else {
      binding.gotoSector.setVisibility(View.GONE);
    }
    if (game.canLandOn(sector)) {
      binding.landHere.setOnClickListener( l -> EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.ENTER_SECTOR, sector)));
      binding.landHere.setVisibility(View.VISIBLE);
    } else {
      binding.landHere.setVisibility(View.GONE);
    }
    MapMarker marker = game.getMapMarkerForSector(sector.getId());
    // Search is offered only at the player's own location and only when the sector's marker can be
    // searched.
    if (marker != null && marker.isCanSearch() && coord.equals(game.getPlayerLocation())) {
      binding.searchHere.setVisibility(View.VISIBLE);
      binding.searchHere.setOnClickListener( l -> EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SEARCH_AT_MARKER, marker)));
    } else {
      binding.searchHere.setVisibility(View.GONE);
    }
    renderer.setHighlightedSector(coord);
    // No path is drawn for the sector the player is already in.
    if (game.getPlayerLocation().equals(coord)) renderer.setPathOverlay(null);
  }

  @Override
  public boolean onMove(float x, float y, int pointer) {
    // Moves are never consumed here.
    return false;
  }

  @Override
  public boolean onTouchDown(float x, float y, int pointer) {
    // Touch-down only reports whether a hex was hit, without changing state.
    return onTappedMap(x, y, false);
  }

  @Override
  public boolean onTouchUp(float x, float y, int pointer) {
    // Touch-up commits the tap: selection, travel or details.
    return onTappedMap(x, y, true);
  }

	public void setBitmapCache(BitmapCache bitmapCache) {
		this.bitmapCache = bitmapCache;
	}

	/**
	 * Writes the static field, so the new animator replaces the one used by every instance.
	 */
	public void setShipAnimator(ShipAnimator shipAnimator) {
    GalaxyMap.shipAnimator = shipAnimator;
	}
}
