/*
 * Turns game events into sounds, vibration, screen changes, menu refreshes, advisor popups and the
 * end-of-scenario briefing for the screens built on it. It subscribes to the EventBus only between
 * onResume and onPause, so events are handled only while the screen is resumed. While paused, the
 * game's progress is also paused. Menu buttons mostly post a GameEvent rather than act directly,
 * so the work lands in onMessageEvent of whichever screen is registered. The galaxy map back stack
 * id and the shown snackbar are static and shared by every instance. The instanceof checks against
 * CargoScreen, ShipScreen and GalaxyMap keep a screen from opening itself again.
 */
package de.elvevio.android.secretgalaxy;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.elvevio.android.gameengine.SimpleAnimationListener;
import de.elvevio.android.gameengine.SoundMap;
import de.elvevio.android.secretgalaxy.databinding.AdvisorBinding;
import de.elvevio.android.secretgalaxy.databinding.IncludeGameMenuBinding;
import de.elvevio.android.secretgalaxy.databinding.IncludeItemDetailBinding;
import de.elvevio.android.secretgalaxy.events.GameEvent;
import de.elvevio.android.secretgalaxy.events.MenuEvent;
import de.elvevio.android.secretgalaxy.model.Advice;
import de.elvevio.android.secretgalaxy.model.Inventory;
import de.elvevio.android.secretgalaxy.model.Item;
import de.elvevio.android.secretgalaxy.model.ScenarioScore;
import de.elvevio.android.secretgalaxy.model.Sector;
import de.elvevio.android.secretgalaxy.model.Ship;
import de.elvevio.android.secretgalaxy.model.Trigger;
import de.elvevio.android.tools.AnimatedClickListener;
import de.elvevio.android.tools.CustomSnackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses bind gameHeader, advisorBinding and the menu binding; where a handler checks one of
 * these for null, an unbound view just skips that update.
 */
public class EventHandlingGameFragment extends Fragment {

    /**
     * Injected through setGame; onPause calls pauseProgress on it unchecked, so it must be set
     * before the fragment first pauses.
     */
    protected TheGame game;
    protected List<CustomSnackbar> snackbarQueue = new ArrayList<>(10);
    protected MusicManager musicManager;
    protected Random rnd = new Random();
    protected GameHeader gameHeader;
    /**
     * Up to five streams can play at once on the music stream; initSoundMap registers SOUND_RESIDS
     * with this pool through SoundMap.
     */
    protected SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    protected AdvisorBinding advisorBinding;
    /**
     * Captured by updateGameMenu and null until its first call, so the menu refreshes in
     * onMessageEvent do nothing before then.
     */
    private IncludeGameMenuBinding gameMenuBinding;
    /**
     * Static, so every screen pops to the same entry; popBackStack with flag 0 keeps that entry
     * itself and removes only what lies above it.
     */
    private static int galaxyMapFragmentId;
    /**
     * Shared across instances; if set, showGameOver dismisses it at once before clearing the back
     * stack.
     */
    private static CustomSnackbar currentlyShownSnackbar;

    /**
     * Fetched in onResume; the TELEPORT, DAMAGE_TAKEN and SHIP_DESTROYED cases use it.
     */
    private Vibrator vibrator;

    /**
     * Each raw id that onMessageEvent, playDefaultButtonSound and showAdvice play directly appears
     * here; PLAY_SOUND instead resolves its id by name at runtime.
     */
    private static final int[] SOUND_RESIDS = {
            R.raw.button,
            R.raw.shop,
            R.raw.purchased,
            R.raw.dirtyblech1,
            R.raw.explosion1,
            R.raw.explosion2,
            R.raw.explosion3,
            R.raw.explosion_final,
            R.raw.attack1,
            R.raw.attack2,
            R.raw.attack3,
            R.raw.attack4,
            R.raw.attack5,
            R.raw.bleep1,
            R.raw.crunch1,
            R.raw.highklack1,
            R.raw.pow1,
            R.raw.bell1,
            R.raw.teleport,
            R.raw.mining_success,
            R.raw.start,
            R.raw.splatter
    };

    /**
     * Indexed by the 1-based number an ATTACK event carries: 1 plays attack1, 5 plays attack5.
     */
    private static final int[] ATTACK_SOUNDS = {
            R.raw.attack1,
            R.raw.attack2,
            R.raw.attack3,
            R.raw.attack4,
            R.raw.attack5
    };

    /**
     * Unregisters first so no event reaches a paused screen. It then pauses game progress and
     * unbinds the header before handing on to super.
     */
    public void onPause() {
        EventBus.getDefault().unregister(this);
        game.pauseProgress();

        if (gameHeader != null) {
            gameHeader.unbind();
        }

        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Looked up on every resume from the current context, before registering, so event
        // handlers that vibrate find it set.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        // From here until onPause, onMessageEvent receives posted GameEvents.
        EventBus.getDefault().register(this);
        if (game != null) {
            game.continueProgress();
        }
    }

    public void setGame(TheGame game) {
        this.game = game;
    }

    /**
     * Needs an attached context because getContext is passed to SoundMap for each resource.
     */
    protected void initSoundMap() {
        Arrays.stream(SOUND_RESIDS).forEach(resId -> SoundMap.add(getContext(), resId, soundPool));
    }

    public void setMusicManager(MusicManager musicManager) {
        this.musicManager = musicManager;
    }

    /**
     * Stores the binding for later event-driven refreshes and replaces the five button listeners
     * on every call. The extra info text animates only when its content changed:
     * StringUtils.equals compares the new string with the shown CharSequence by content.
     * INVENTORY_CHANGE calls this with animateCargo true to pump the cargo button, and
     * SHIP_CONDITION_CHANGE calls it with false.
     */
    public void updateGameMenu(final IncludeGameMenuBinding gameMenuBinding, final TheGame game, boolean animateCargo) {
        this.gameMenuBinding = gameMenuBinding;

        gameMenuBinding.showCargo.setOnClickListener(new AnimatedClickListener(getContext(), R.anim.buttonpress, this::onShowInventoryClicked));
        gameMenuBinding.showShip.setOnClickListener(new AnimatedClickListener(getContext(), R.anim.buttonpress, this::onShowShipClicked));
        gameMenuBinding.showAdvantages.setOnClickListener(new AnimatedClickListener(getContext(), R.anim.buttonpress, this::onShowAdvantagesClicked));
        gameMenuBinding.showOptions.setOnClickListener(new AnimatedClickListener(getContext(), R.anim.buttonpress, this::onShowOptionsClicked));
        gameMenuBinding.showGalaxyMap.setOnClickListener(new AnimatedClickListener(getContext(), R.anim.buttonpress, this::onShowGalaxyMapClicked));

        String addInfo = game.createAddInfoDisplay();
        boolean refreshedAddInfo = !StringUtils.equals(addInfo, gameMenuBinding.addInfo.getText());
        gameMenuBinding.addInfo.setText(addInfo);
        // Red when the game flags the info as critical, otherwise the normal text colour.
        gameMenuBinding.addInfo.setTextColor(game.isAddInfoCritical() ? getResources().getColor(R.color.red) : getResources().getColor(R.color.textcol));
        if (refreshedAddInfo) {
            gameMenuBinding.addInfo.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.collapse_back));
        }
        // Only hides the button; updateGameMenu never shows it again, and only the ADDED_ADVANTAGE
        // event sets it back to VISIBLE.
        if (game.getGameData().getActiveAdvantages().isEmpty()) {
            gameMenuBinding.showAdvantages.setVisibility(View.GONE);
        }
        if (animateCargo) {
            gameMenuBinding.showCargo.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pump_once));
        }

    }

    /**
     * Posts instead of navigating, so the registered screen's SHOW_ADVANTAGES case performs the
     * transaction.
     */
    private void onShowAdvantagesClicked() {
        EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_ADVANTAGES, null));
    }

    /**
     * Pops directly, without an event or button sound, using the asynchronous popBackStack rather
     * than the immediate pop of the SHOW_GALAXY_MAP case.
     */
    private void onShowGalaxyMapClicked() {
        // ignore if we are already in GalaxyMap
        if (!(this instanceof GalaxyMap)) {
            // pop back stack up till galaxy map
            getActivity().getSupportFragmentManager().popBackStack(galaxyMapFragmentId, 0);
        }
    }

    private void onShowOptionsClicked() {
        EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_OPTIONS, null));
    }

    private void onShowBriefingClicked() {
        EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_BRIEFING, null));
    }

    private void onShowShipClicked() {
        EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_SHIP, null));
    }

    /**
     * The same instanceof guard is repeated in the SHOW_INVENTORY case, so the event is also
     * ignored if some other poster sends it while the cargo screen is showing.
     */
    private void onShowInventoryClicked() {
        // ignore if we are already in CargoScreen
        if (!(this instanceof CargoScreen)) {
            EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_INVENTORY, null));
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so fragment transactions and view changes are
     * safe whatever thread posted. The attribute's type depends on the event type: Ship, Sector,
     * Integer, String or Trigger, each cast without a check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GameEvent event) {

        switch (event.getType()) {
            case SHOW_INVENTORY:
                if (!(this instanceof CargoScreen)) {
                    // replace swaps the content of R.id.main and addToBackStack(null) lets Back
                    // return here. commitAllowingStateLoss still commits after the state was
                    // saved, at the price of losing the transaction if that state is restored.
                    playDefaultButtonSound();
                    // slide over to subscreen
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.moveinright, R.anim.moveoutleft)
                            .replace(R.id.main, CargoScreen.newInstance((MainActivity) getActivity()))
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
            case SHOW_SHIP:
                if (!(this instanceof ShipScreen)) {
                    // The ship screen uses its own sound instead of the default button click.
                    if (musicManager.isSoundEffectsOn()) {
                        SoundMap.play(soundPool, R.raw.dirtyblech1, 1f);
                    }
                    // slide over to subscreen
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.moveinright, R.anim.moveoutleft)
                            .replace(R.id.main, ShipScreen.newInstance(game, musicManager))
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
            case FLIGHT_ENTER_SECTOR:
                // Movement of a ship only changes the game location when it is the player's ship;
                // see onFlightEnterSector.
                onFlightEnterSector((Ship) event.getAttribute());
                break;
            case FLIGHT_ENDED:
                onFlightEnded((Ship) event.getAttribute());
                break;
            case SHOW_SECTOR:
                // Reopens the card last visited in that sector, asking with a null second
                // argument.
                goToPlanetScreen((Sector) event.getAttribute(), game.getLastVisitedCardForSectorAndPoi((Sector) event.getAttribute(), null));
                break;
            case SHOW_GALAXY_MAP:
                if (!(this instanceof GalaxyMap)) {
                    playDefaultButtonSound();
                    // pop back stack up till galaxy map
                    getActivity().getSupportFragmentManager().popBackStackImmediate(galaxyMapFragmentId, 0);

                }
                // Only a Sector attribute leads on to SHOW_SECTOR, which opens that sector's
                // planet screen on top of the map.
                if (event.getAttribute() != null && event.getAttribute() instanceof Sector) {
                    EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_SECTOR, event.getAttribute()));
                }
                break;
            case SHOW_OPTIONS:
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.shop, 1f);
                }
                // slide over to subscreen
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.moveinright, R.anim.moveoutleft)
                        .replace(R.id.main, OptionsScreen.newInstance((MainActivity) getActivity()))
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case SHOW_ADVANTAGES:
                // slide over to subscreen
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.moveinright, R.anim.moveoutleft)
                        .replace(R.id.main, AdvantagesScreen.newInstance(game))
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case INVENTORY_CHANGE:
                if (gameMenuBinding != null) {
                    updateGameMenu(gameMenuBinding, game, true);
                }
                break;
            case ENEMY_DESTROYED:
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.explosion_final, 1f);
                }
                break;
            case DAMAGE_CAUSED:
                // Volume grows by 0.2 per damage point and is capped at 1: 3 damage gives 0.6,
                // while 5 or more gives full volume.
                int damageCaused = (Integer) event.getAttribute();
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.explosion1, Math.min(1f, 0.2f * damageCaused));
                }
                break;
            case SOUND_BAD_EVENT:
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.crunch1, 1f);
                }
                break;
            case PLAY_SOUND:
                // Resolves the attribute name to a raw resource id at runtime; getIdentifier
                // returns 0 when no such resource exists, which is logged as a warning.
                int sound = getResources().getIdentifier((String) event.getAttribute(), "raw", "de.elvevio.android.secretgalaxy");
                if (sound == 0) {
                    Log.w(getClass().getSimpleName(), "not found raw file " + event.getAttribute());
                }
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, sound, 1f);
                }
                break;
            case ATTACK:
                // One-based index, so 3 maps to ATTACK_SOUNDS[2], which is attack3.
                int idx = (Integer) event.getAttribute();
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, ATTACK_SOUNDS[idx - 1], 1f);
                }
                break;
            case TELEPORT:
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.teleport, 1f);
                }
                // hasVibrator is checked before the user setting, so devices without a vibrator
                // skip it.
                if (vibrator.hasVibrator() && musicManager.isVibrationEffectsOn()) {
                    vibrator.vibrate(100); // one tenth second
                }
                break;
            case DAMAGE_TAKEN:
                int damageTaken = (Integer) event.getAttribute();
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.explosion2, Math.min(1f, 0.2f * damageTaken));
                }
                if (vibrator.hasVibrator() && musicManager.isVibrationEffectsOn()) {
                    vibrator.vibrate(100); // one tenth second
                }
                break;
            case SHIP_DESTROYED:
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.explosion_final, 1f);
                }
                if (vibrator.hasVibrator() && musicManager.isVibrationEffectsOn()) {
                    // Ship destruction vibrates five times as long as teleport or damage.
                    vibrator.vibrate(500); // half second
                }
                break;
            case UPDATE_DISPLAYED_EVENTS:
                gameHeader.updateDisplayedEvents(game.getGameData());
                break;
            case ADDED_ADVANTAGE:
                // Counterpart to the hiding in updateGameMenu: shows the advantages button again
                // and pumps it once.
                if (gameMenuBinding != null) {
                    gameMenuBinding.showAdvantages.setVisibility(View.VISIBLE);
                    gameMenuBinding.showAdvantages.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pump_once));
                }
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.highklack1, 1f);
                }
                break;
            case SHIP_CONDITION_CHANGE:
                if (gameMenuBinding != null) {
                    updateGameMenu(gameMenuBinding, game, false);
                }
                break;
            case SOUND_SCAN:
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.bleep1, 1f);
                }
                break;
            case TRIGGER:
                // Advice is only evaluated on screens that bound an advisor view.
                if (advisorBinding != null) {
                    updateAdvisor((Trigger) event.getAttribute());
                }
                break;
            case SCENARIO_SOLVED:
                // The song switches first, and artifacts are gathered while the game still runs;
                // terminate comes after both.
                musicManager.playSong(game.getDefaultSoundtrack());
                // gather artifacts
                String[] artifacts = game.gatherFoundArtifacts();
                game.terminate();
                // The attribute is the Integer result. A solved scenario takes its message from a
                // string resource, while a failed one below uses the event's message and passes
                // null for artifacts.
                showGameOver(GameEvent.TYPE.SCENARIO_SOLVED, (Integer) event.getAttribute(), artifacts, getString(R.string.scenario_solved));
                break;
            case SCENARIO_FAILED:
                game.terminate();
                showGameOver(GameEvent.TYPE.SCENARIO_FAILED, (Integer) event.getAttribute(), null, event.getMessage());
                break;
        }

    }


    /**
     * Other ships' sector changes are ignored; only the player's ship moves the game.
     */
    private void onFlightEnterSector(Ship flyingShip) {
        if (flyingShip.equals(game.getPlayerShip())) {
            game.travelTo(flyingShip.getLocation());
        }
    }

    /**
     * Uses fade animations instead of the sliding ones used for subscreens; the fourth newInstance
     * argument is always null here.
     */
    protected void goToPlanetScreen(Sector sector, String showCard) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(R.id.main, PlanetScreen.newInstance(game, sector, showCard, null, musicManager))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void onFlightEnded(Ship flyingShip) {
        // Progress is reset for any ship that lands, but only the player's ship triggers travelTo.
        flyingShip.setFlightProgress(0);
        if (flyingShip.equals(game.getPlayerShip())) {
            game.travelTo(flyingShip.getLocation());
        }
    }


    protected void playDefaultButtonSound() {
        if (musicManager.isSoundEffectsOn()) {
            SoundMap.play(soundPool, R.raw.button, 1f);
        }
    }

    /**
     * Dismisses the shared snackbar and then pops the whole back stack one entry at a time. It
     * builds a score with a definition key chosen by outcome and posts a MenuEvent to show the
     * briefing with that score.
     */
    private void showGameOver(GameEvent.TYPE type, Integer result, String[] artifacts, String message) {
        if (currentlyShownSnackbar != null) {
            currentlyShownSnackbar.dismissNow();
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // popBackStackImmediate shrinks the count synchronously each turn, so the loop ends once
        // the stack is empty.
        while (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
        // SCENARIO_SOLVED gets "gamewon_def"; every other type, here SCENARIO_FAILED, gets
        // "gameover_def".
        String def = type == GameEvent.TYPE.SCENARIO_SOLVED ? "gamewon_def" : "gameover_def";
        ScenarioScore score = new ScenarioScore(game.getScenario(), result, artifacts, message, def);
        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.SHOW_BRIEFING_WITH_SCORE, score, 0));
    }


    /**
     * Advice entries are scanned in array order. If the game holds a pending next advice id,
     * entries are skipped until the one with that id. From there the first entry whose trigger
     * fires is shown, provided no id is pending or it is the pending one. Example with A, B, C and
     * pending "B": A is skipped; B is shown if triggered; C cannot show because the pending id is
     * not C. With nothing pending, the first triggered entry wins. A pending id matching no entry
     * skips them all.
     */
    protected void updateAdvisor(Trigger trigger) {
        Log.i(getClass().getSimpleName(), "advisor trigger: " + trigger + " (nextAdvice=" + game.getNextAdvice() + ")");
        // True means the scan is still looking for the pending advice and skips entries.
        boolean hasNextAdvice = !TextUtils.isEmpty(game.getNextAdvice());
        if (game.getScenario().getAdvisor() == null || game.getScenario().getAdvisor().getAdvice().length == 0) {
            // no advice at all
            return;
        }
        for (Advice advice : game.getScenario().getAdvisor().getAdvice()) {
            if (TextUtils.equals(game.getNextAdvice(), advice.getId())) {
                hasNextAdvice = false;
            }
            if (hasNextAdvice) {
                continue;
            }
            if (advice.getTrigger().isTriggeredBy(trigger)) {
                if (TextUtils.isEmpty(game.getNextAdvice()) || TextUtils.equals(game.getNextAdvice(), advice.getId())) {
                    // Opening full advice shows the large bot image and hides the small icon.
                    advisorBinding.image.setVisibility(View.VISIBLE);
                    advisorBinding.imageSmall.setVisibility(View.GONE);
                    showAdvice(advice);
                    return;
                }
            }
        }
    }

    /**
     * Fills in the localised text and a random bot image and plays the bell. It wires "got it" to
     * slide the panel out and leave the small icon, which reopens the panel. Finally it advances
     * the game's pending advice id to this advice's successor.
     */
    private void showAdvice(final Advice advice) {
        advisorBinding.advice.setText(LocalizationUtil.getLocalized(advice.getLocalizedText()));
        advisorBinding.content.setVisibility(View.VISIBLE);
        // nextInt(4) yields 0 to 3, so the name ends in 1 to 4.
        advisorBinding.image.setImageResource(getResources().getIdentifier("advisor_bot_" + (rnd.nextInt(4) + 1), "mipmap", "de.elvevio.android.secretgalaxy"));
        if (musicManager.isSoundEffectsOn()) {
            SoundMap.play(soundPool, R.raw.bell1, 1f);
        }

        advisorBinding.gotIt.setOnClickListener(view -> {
            advisorBinding.image.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.moveoutleft);
            // Visibility changes wait for the animation end so the slide-out stays visible while
            // it plays.
            anim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    advisorBinding.content.setVisibility(View.GONE);
                    advisorBinding.imageSmall.setVisibility(View.VISIBLE);
                }
            });
            advisorBinding.content.startAnimation(anim);
        });
        advisorBinding.imageSmall.setOnClickListener(view -> {
            advisorBinding.content.setVisibility(View.VISIBLE);
            advisorBinding.image.setVisibility(View.VISIBLE);
            advisorBinding.content.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rolein));
            advisorBinding.imageSmall.setVisibility(View.GONE);
        });
        advisorBinding.getRoot().setVisibility(View.VISIBLE);
        advisorBinding.getRoot().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.moveinleft));

        // Advances the chain; updateAdvisor treats an empty next advice as none pending, letting
        // any triggered advice show next.
        game.setNextAdvice(advice.getNextAdvice());
        Log.i(getClass().getSimpleName(), "showing advice: " + advice + ", nextAdvice is now " + game.getNextAdvice());

    }


    /**
     * Static, so it returns the id shared by all screens.
     */
    public static int getGalaxyMapFragmentId() {
        return galaxyMapFragmentId;
    }

    /**
     * Static, so the id set here is used by every instance for its back stack pops.
     */
    public static void setGalaxyMapFragmentId(int galaxyMapFragmentId) {
        EventHandlingGameFragment.galaxyMapFragmentId = galaxyMapFragmentId;
    }

    /**
     * The image comes from the name given by Inventory.resourceName and falls back to "item_" plus
     * the type when that mipmap lookup returns 0. The description prefers a subtype string over a
     * type string. For type T and subtype S, it tries itemdescription_T_S, then itemdescription_T,
     * and shows empty text if neither exists.
     */
    protected void showItemDetails(Item item, IncludeItemDetailBinding itemDetailWindow, boolean allowActivate) {
        int img = getContext().getResources().getIdentifier(Inventory.resourceName(item), "mipmap", "de.elvevio.android.secretgalaxy");
        if (img == 0) {
            img = getContext().getResources().getIdentifier("item_" + item.getType(), "mipmap", "de.elvevio.android.secretgalaxy");
        }
        // The close button slides the window out, and it is hidden only when the animation ends.
        itemDetailWindow.closeDetails.setOnClickListener(view -> {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.moveoutleft);
            anim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    itemDetailWindow.itemDetail.setVisibility(View.GONE);
                }
            });
            itemDetailWindow.itemDetail.startAnimation(anim);
        });
        itemDetailWindow.inventoryimage.setImageResource(img);
        // The condition line appears only below 100, so an item at 100 shows none.
        itemDetailWindow.condition.setVisibility(item.getCondition() < 100 ? View.VISIBLE : View.GONE);
        itemDetailWindow.condition.setText(getResources().getText(R.string.condition) + ": " + item.getCondition());
        itemDetailWindow.type.setText(getContext().getResources().getIdentifier("itemtype_" + item.getType(), "string", "de.elvevio.android.secretgalaxy"));

        int desc = getContext().getResources().getIdentifier("itemdescription_" + item.getType(), "string", "de.elvevio.android.secretgalaxy");
        int descWithSubtype = getContext().getResources().getIdentifier("itemdescription_" + item.getType() + "_" + item.getSubtype(), "string", "de.elvevio.android.secretgalaxy");
        // A subtype-specific description found by lookup (id above 0) overrides the plain type
        // description.
        desc = descWithSubtype > 0 ? descWithSubtype : desc;
        // A subtype with a matching itemsubtype_ string is shown localised, otherwise as its raw
        // text; an empty subtype clears the field.
        if (!TextUtils.isEmpty(item.getSubtype())) {
            int res = getContext().getResources().getIdentifier("itemsubtype_" + item.getSubtype(), "string", "de.elvevio.android.secretgalaxy");
            if (res > 0) {
                itemDetailWindow.subtype.setText(res);
            } else {
                itemDetailWindow.subtype.setText(item.getSubtype());
            }

        } else {
            itemDetailWindow.subtype.setText("");
        }
        if (desc > 0) {
            itemDetailWindow.description.setText(desc);
        } else {
            itemDetailWindow.description.setText("");
        }
        itemDetailWindow.itemDetail.setVisibility(View.VISIBLE);
        itemDetailWindow.itemDetail.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.moveinup));

        // Shown only when the game can activate the item and the caller allows it. A click hides
        // the button before activating, so each opening of the window allows one activation.
        if (game.canActivate(item) && allowActivate) {
            itemDetailWindow.activateItem.setVisibility(View.VISIBLE);
            itemDetailWindow.activateItem.setOnClickListener(view -> {
                itemDetailWindow.activateItem.setVisibility(View.GONE);
                game.activateItem(item);
            });
        } else {
            itemDetailWindow.activateItem.setVisibility(View.GONE);
        }


    }


}
