/*
 * Shows a landed sector's map with up to four tappable points of interest over a background image.
 * onCreateView fills in the sector name and description, the shared game header, game menu and
 * advisor, then lays out each point of interest by grid position. A tap plays a bounce and, once
 * it ends, posts a SHOW_POI event on the EventBus. onMessageEvent receives that event on the main
 * thread and swaps in the planet screen for the chosen card. The sector, game and music manager
 * must be set through newInstance before the view is created, because onCreateView reads the
 * sector straight away.
 */
package de.elvevio.android.secretgalaxy;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.elvevio.android.gameengine.SimpleAnimationListener;
import de.elvevio.android.secretgalaxy.databinding.FragmentPlanetMapBinding;
import de.elvevio.android.secretgalaxy.events.GameEvent;
import de.elvevio.android.secretgalaxy.model.PointOfInterest;
import de.elvevio.android.secretgalaxy.model.Sector;
import de.elvevio.android.secretgalaxy.model.Trigger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanetMap extends EventHandlingGameFragment {

    FragmentPlanetMapBinding binding;

    private Sector sector;

    /**
     * Stores the arguments in fields; sector cannot be null, since onCreateView calls its getters
     * without a check.
     */
    public static PlanetMap newInstance(TheGame game, Sector sector, MusicManager musicManager) {
        PlanetMap instance = new PlanetMap();
        instance.setSector(sector);
        instance.setGame(game);
        instance.setMusicManager(musicManager);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initSoundMap, gameHeader and advisorBinding are inherited from the base fragment; the
        // header chain configures it for the scenario and refreshes every figure from current game
        // state.
        initSoundMap();
        binding = FragmentPlanetMapBinding.inflate(getLayoutInflater());
        binding.sectorName.setText(sector.getId());
        binding.sectorDetail.setText(LocalizationUtil.getLocalized(sector.getLocalizedDescription()));
        gameHeader = GameHeader.bind(binding.gameHeader, inflater, getResources())
                .configure(game.getScenario())
                .updateStardate(game.getElapsedTime())
                .updateCredits(game.getPlayer()).updateEp(game.getPlayer())
                .updateDisplayedEvents(game.getGameData())
                .updateProgress(game)
                .updateScore(game);
        updateGameMenu(binding.gameMenu,game,false);
        advisorBinding = binding.advisor;
        // The advisor view starts hidden, and the LAND_ON_PLANET trigger for this sector id is
        // then passed to updateAdvisor.
        advisorBinding.getRoot().setVisibility(View.GONE);
        updateAdvisor(new Trigger(Trigger.Type.LAND_ON_PLANET,sector.getId()));

        initPointsOfInterest();

        // The background is looked up at runtime by name, so getSectorMapImage must match a mipmap
        // resource in the app package.
        binding.planetMap.setImageResource(binding.getRoot().getResources().getIdentifier(sector.getSectorMapImage(), "mipmap","de.elvevio.android.secretgalaxy"));
        return binding.getRoot();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GameEvent event) {
        // Only SHOW_POI is handled here; every other event type goes to the base fragment.
        switch (event.getType()) {
            case SHOW_POI:
                PointOfInterest poi = (PointOfInterest) event.getAttribute();
                // Resumes at the card last visited for this sector and point of interest; a null
                // or empty id falls back to the point of interest's own card.
                String cardId = game.getLastVisitedCardForSectorAndPoi(sector, poi);
                if(TextUtils.isEmpty(cardId)) {
                    cardId = poi.getCardId();
                }
                goToPlanetScreen(cardId,poi);
                break;
            default:
                super.onMessageEvent(event);
        }

    }

    private void goToPlanetScreen(String cardId, PointOfInterest poi) {
        // Replaces the main container with a fade and adds the swap to the back stack, so Back
        // returns to this map. commitAllowingStateLoss lets the commit go through even after the
        // activity has saved its state.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(R.id.main, PlanetScreen.newInstance(game, sector, cardId,poi, musicManager))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void initPointsOfInterest() {
        // The layout has four fixed slots, and the i-th entry of the sector's list uses slot i. A
        // list longer than four overruns these arrays, and slots beyond a shorter list are left as
        // the layout defines them.
        View[] poiViews = new View[]{binding.poi1,binding.poi2,binding.poi3,binding.poi4};
        TextView[] poiNameViews = new TextView[]{binding.poi1Name, binding.poi2Name, binding.poi3Name, binding.poi4Name};
        TextView[] poiDescViews = new TextView[]{binding.poi1Description, binding.poi2Description, binding.poi3Description, binding.poi4Description};
        int i=0;
        for(PointOfInterest poi : sector.getPointOfInterestList()) {
            View view = poiViews[i];
            // A point of interest whose requirement fails is hidden. i still advances, so later
            // entries keep their slot numbers.
            if(poi.getRequirement()!=null && !game.checkRequirements(poi.getRequirement())) {
                view.setVisibility(View.GONE);
                i++;
                continue;
            }
            view.setVisibility(View.VISIBLE);

            poiNameViews[i].setText(LocalizationUtil.getLocalized(poi.getLocalizedName()));
            poiDescViews[i].setText(LocalizationUtil.getLocalized(poi.getLocalizedDescription()));

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // POI positions are given on a 19x11 grid across the screen
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            ((FrameLayout.LayoutParams)view.getLayoutParams()).setMargins(poi.getX()*screenWidth/19,poi.getY()*screenHeight/11,0,0);

            // The event is posted only when the bounce animation ends, so navigation waits for the
            // animation. It then reaches onMessageEvent through the EventBus instead of being
            // called directly.
            view.setOnClickListener((View v)-> {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.buttonbounce);
                animation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_POI, poi));
                    }
                });
                v.startAnimation(animation);

            });
            i++;
        }

    }

    public void setSector(Sector sector) {
        this.sector = sector;
    }
}
