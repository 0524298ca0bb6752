/*
 * Shows a scenario briefing before a run and, when built from a ScenarioScore, the outcome of the
 * finished run on the same screen. onCreateView fills the views, starts music and schedules a
 * background map load that posts UPDATE_START_BUTTONS. onMessageEvent is registered only between
 * onStart and onStop, and routes that event to updateStartButtons, which reveals Start and
 * Continue and, after a run, applies the score to the profile. Start either launches at once or
 * opens the advantages chooser, whose two fragment-owned sets feed the cost display and the
 * launch. The scenario is saved to Paper storage on every pause.
 */
package de.elvevio.android.secretgalaxy;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.elvevio.android.gameengine.SimpleAnimationListener;
import de.elvevio.android.secretgalaxy.account.AccountServerClient;
import de.elvevio.android.secretgalaxy.account.LeaderboardEntry;
import de.elvevio.android.secretgalaxy.account.requestqueue.GetLeaderboardQueueItem;
import de.elvevio.android.secretgalaxy.account.requestqueue.ScoreQueueItem;
import de.elvevio.android.secretgalaxy.databinding.FragmentBriefingScreenBinding;
import de.elvevio.android.secretgalaxy.events.MenuEvent;
import de.elvevio.android.secretgalaxy.model.InventoryEntry;
import de.elvevio.android.secretgalaxy.model.Scenario;
import de.elvevio.android.secretgalaxy.model.ScenarioScore;
import de.elvevio.android.secretgalaxy.model.ScenarioStartInfo;
import de.elvevio.android.tools.Scene3DHelper;
import de.elvevio.android.tools.Util;

import io.paperdb.Paper;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.andresoviedo.android_3d_model_engine.services.SceneLoader;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BriefingScreen extends Fragment {

    HighscoreManager highscoreManager;
    private AccountServerClient client;
    private Scenario scenario;
    /**
     * Null on the pre-game path; non-null marks a finished run whose score is shown and applied in
     * updateStartButtons.
     */
    private Integer finalScore = null;
    /**
     * Set on the first post-game call to updateStartButtons, so artifacts, XP, the online score
     * and the local highscore are added once per instance even if UPDATE_START_BUTTONS arrives
     * again, e.g. after the view is recreated and the map preloaded a second time.
     */
    private boolean resultApplied;
    /**
     * May be null; each entry goes to ProfileManager.addFoundArtifact when the result is applied.
     */
    private String[] foundArtifactSubtypes;
    FragmentBriefingScreenBinding binding;

    private ScenarioManager scenarioManager;
    /**
     * A non-empty value makes onCreateView show the game-over box; it is then set to an empty
     * string, so a later view of this instance skips the box.
     */
    private String gameOverMessage;

    private String gameOverImage;
    private ProfileManager profileManager;
    /**
     * Advantages paid with reputation points. The same set instance is handed to every
     * AdvantagesListAdapter and read back for the point total and ScenarioStartInfo, and it lives
     * as long as the fragment.
     */
    private final Collection<AdvantageManager.Advantage> selectedAdvantages = new HashSet<AdvantageManager.Advantage>();
    /**
     * Advantages paid with ICU coins; their total activation cost is charged through payWithIcu
     * when starting with advantages.
     */
    private final Collection<AdvantageManager.Advantage> investedAdvantages = new HashSet<>();
    private ArtifactManager artifactManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so both managers exist before onCreateView and any event handler use them.
        profileManager = new ProfileManager(getContext());
        artifactManager = new ArtifactManager();
    }

    /**
     * Pre-game entry: finalScore stays null, so no result is applied and no game-over box appears.
     */
    public static BriefingScreen newInstance(Scenario scenario, ScenarioManager scenarioManager) {
        BriefingScreen briefingScreen = new BriefingScreen();
        briefingScreen.setScenario(scenario);
        briefingScreen.setScenarioManager(scenarioManager);
        return briefingScreen;
    }

    /**
     * Post-game entry: copies score, artifacts, message and image from the ScenarioScore into
     * plain fields that onCreateView and updateStartButtons read.
     */
    public static Fragment newInstance(ScenarioScore score, ScenarioManager scenarioManager) {
        BriefingScreen briefingScreen = new BriefingScreen();
        briefingScreen.setScenario(score.getScenario());
        briefingScreen.setFinalScore(score.getScore());
        briefingScreen.setFoundArtifactSubtypes(score.getFoundArtifactSubtypes());
        briefingScreen.setGameOverMessage(score.getMessage());
        briefingScreen.setGameOverImage(score.getImage());
        briefingScreen.setScenarioManager(scenarioManager);
        return briefingScreen;
    }

    private void setScenario(Scenario scenario) {
        this.scenario = scenario;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the scenario saved in onPause when the fragment was recreated without its
        // fields, e.g. after process death. The score fields are not restored.
        if(scenario == null)
            scenario = (Scenario) Paper.book("briefingScreen").read("scenario");
        // Falls back to the host's ScenarioManager; the cast requires the host to be MainActivity.
        if(scenarioManager == null)
            scenarioManager = ((MainActivity) getActivity()).getScenarioManager();
        client = new AccountServerClient(getActivity());
        highscoreManager = new HighscoreManager();

        binding = FragmentBriefingScreenBinding.inflate(getLayoutInflater());


        // Plays the scenario's own soundtrack when it names one, otherwise the "theme" track.
        if(scenario != null && !TextUtils.isEmpty(scenario.getSoundtrack())) EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.PLAY_MUSIC, scenario.getSoundtrack()));
        else EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.PLAY_MUSIC, "theme"));


        // start with inactive buttons
        binding.start.setVisibility(View.GONE);
        binding.continueGame.setVisibility(View.GONE);


        // preload map, we have some time until the user clicks "Start" or "Continue"; the
        // executor ends once the scheduled load is done
        ScheduledExecutorService preloader = Executors.newSingleThreadScheduledExecutor();
        preloader.schedule(() -> {
           // Runs about 500 ms after creation on the preloader thread. The event is posted from
           // that thread, but onMessageEvent uses ThreadMode.MAIN, so views are touched on the
           // main thread. If loading returns false, no event is posted and Start and Continue stay
           // hidden.
           if(scenarioManager.loadMapForScenario(scenario)) {
               EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.UPDATE_START_BUTTONS, null));
           }
        }, 500, TimeUnit.MILLISECONDS);
        preloader.shutdown();




        // Shows only the local highscore until refreshLeaderboard replaces the text with the
        // online leaderboard.
        binding.scenarioHighscores.setText(getString(R.string.your_highscore) + ": " + highscoreManager.getMyHighscore(scenario.getId()));
        binding.title.setText(LocalizationUtil.getLocalized(scenario.getLocalizedName()));
        binding.scenarioDescription.setText(LocalizationUtil.getLocalized(scenario.getLocalizedDescription()));
        // The image is looked up by the name from the scenario data among the app's mipmap
        // resources at runtime.
        binding.scenarioImage.setImageResource(getResources().getIdentifier(scenario.getImage(), "mipmap", "de.elvevio.android.secretgalaxy"));
        binding.scenarioImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scalein_fast));
        // Takes the first initial inventory entry whose item type is "ship". Its subtype picks
        // both the 3D model and the label; e.g. subtype "scout" loads model "ship_scout" and
        // string "itemsubtype_scout".
        InventoryEntry shipEntry = Arrays.asList(scenario.getInitialInventory()).stream().filter(i -> i.getItem().getType().equals("ship")).findFirst().orElse(null);
        String shipSubtype = shipEntry.getItem().getSubtype();
        final SceneLoader scene3d = Scene3DHelper.loadSceneIntoModelView(getActivity(), binding.ship3d, "ship_" + shipSubtype);
        Scene3DHelper.setupRotatingObject(scene3d, -0.25f, 50);


        binding.scenarioInfo.setText(getString(R.string.itemtype_ship) + ": " + getString(getResources().getIdentifier("itemsubtype_" + shipEntry.getItem().getSubtype(), "string", "de.elvevio.android.secretgalaxy")));
        binding.briefingContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.scalein_fast));

        refreshLeaderboard(client);

        // Hidden by default; only a non-empty gameOverMessage shows it. The rotating ship is
        // hidden while the box is up.
        binding.gameoverMessagebox.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(gameOverMessage)) {
            binding.gameoverMessagebox.setVisibility(View.VISIBLE);
            binding.gameoverMessagebox.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.moveinup));
            binding.gameoverMessage.setText(gameOverMessage);
            binding.gameoverScore.setText(getString(R.string.last_score) + ": " + finalScore);
            binding.ship3d.setVisibility(View.INVISIBLE);
            binding.gameoverImage.setImageResource(getResources().getIdentifier(gameOverImage, "mipmap", "de.elvevio.android.secretgalaxy"));

            // Visibility changes wait for the collapse animation to end; hiding at once would cut
            // the animation off.
            binding.gameoverClose.setOnClickListener(v -> {
                Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.collapse);
                out.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.gameoverMessagebox.setVisibility(View.GONE);
                        binding.ship3d.setVisibility(View.VISIBLE);
                    }
                });
                binding.gameoverMessagebox.startAnimation(out);
            });
            gameOverMessage = "";

            // Asks for an in-app review after a score above 100 (150 qualifies, 100 does not),
            // unless the stored flag says a review request already succeeded.
            if (finalScore > 100 && !pleaseReviewShown()) showPleaseReview();
        }

        return binding.getRoot();
    }

    /**
     * Requests a ReviewInfo asynchronously. The please_review_shown flag is written only when that
     * request succeeds, just before launching the flow, so a failed request is tried again after
     * the next qualifying run; the launched flow's outcome is ignored.
     */
    private void showPleaseReview() {

        final ReviewManager manager = ReviewManagerFactory.create(getContext());
        Task<ReviewInfo> reviewInfoTask = manager.requestReviewFlow();
        reviewInfoTask.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Paper.book().write("please_review_shown", true);
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                });
            }
        });

    }

    private boolean pleaseReviewShown() {
        return Paper.book().read("please_review_shown", false);
    }

    /**
     * Called from the UPDATE_START_BUTTONS event after the map has loaded. On the post-game path
     * it also applies the result to the profile, once.
     */
    protected void updateStartButtons() {

        binding.start.setVisibility(View.VISIBLE);
        binding.start.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scalein_h_semi_fast));
        binding.start.setOnClickListener(this::onStartScenarioClicked);

        // Continue appears only when a saved game exists for this scenario.
        if(TheGame.hasStoredGameInSlot(scenario )) {

            binding.continueGame.setVisibility(View.VISIBLE);
            binding.continueGame.setOnClickListener(this::onContinueScenarioClicked);
            binding.continueGame.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scalein_h_fast));
        }
        else {
            binding.continueGame.setVisibility(View.GONE);
        }

        if(finalScore == null) {
            binding.score.setVisibility(View.GONE);
        } else if(!resultApplied) {
            resultApplied = true;
            // After a finished run Continue is hidden again, even if a saved game exists.
            binding.continueGame.setVisibility(View.GONE);

            binding.score.setVisibility(View.VISIBLE);

            // add found artifacts to profile
            String[] foundArtifacts = foundArtifactSubtypes;
            if(foundArtifacts != null) {
                for(String artifactSubtype : foundArtifacts)
                    profileManager.addFoundArtifact(artifactSubtype);
            }

            // Level is read before and after adding the score as XP; e.g. level 3 before and 4
            // after calls levelUp(4). A jump of two levels still calls levelUp once, giving one
            // reward.
            int level = profileManager.calcLevel();
            // update profile
            profileManager.addXp(finalScore);

            // check if we levelled up
            int newLevel = profileManager.calcLevel();
            if(level < newLevel) {
                levelUp( newLevel);
            }

            // if player has profile (and name for leaderboards), add score to online leaderboard
            String key = profileManager.getKey();
            // Queued for the account server only with a profile key and a nickname; the board name
            // "score_" plus scenario id is the one refreshLeaderboard reads.
            if(key != null && profileManager.hasSetNickname())
                client.addQueueItem(new ScoreQueueItem(key, profileManager.getNickname(), "score_"+scenario.getId(), finalScore, "", Util.getDeviceId(getContext().getContentResolver())));

            // update local highscore
            highscoreManager.notifyHighscore(scenario.getId(), finalScore);

            binding.score.setText(getString(R.string.last_score) + ": " + finalScore);
        }

        // A first run of the tutorial skips the briefing and goes straight to start or the
        // advantages chooser, once its map has loaded.
        if(!profileManager.hasStartedScenario("tutorial") && "tutorial".equals(scenario.getId())) onStartScenarioClicked(null);
    }

    /**
     * Adds the fixed level-up ICU reward and posts ADDED_ICU with the amount so other subscribers
     * can react.
     */
    private void levelUp(int newLevel) {
        Log.i(getClass().getSimpleName(), "Level up to level " + newLevel);
        int icu = Settings.ICU_REWARD_FOR_LEVEL_UP;
        profileManager.addIcu(icu);
        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.ADDED_ICU, icu));
    }

    protected void refreshLeaderboard(AccountServerClient client) {
        // Queues an asynchronous request for this scenario's board. The error callback is empty,
        // so on failure the local-highscore text stays.
        client.addQueueItem(new GetLeaderboardQueueItem("score_" + scenario.getId(), 3, leaderboard -> {
            // The result can arrive after the fragment is detached; getContext() is then null and
            // getString would fail, so the result is dropped.
            if( getContext() == null) return; // gone meanwhile
            String leaderboardText = "";
            // Builds HTML lines; e.g. entries (1, "x", 900) and (2, "y", 700) give "1. x
            // 900<br/>2. y 700<br/>", then the local highscore line.
            for(LeaderboardEntry entry : leaderboard)
                leaderboardText += entry.getPos() + ". " + entry.getNickname() + " " + entry.getScore() + "<br/>";

            leaderboardText += getString(R.string.your_highscore)  + ": " + highscoreManager.getMyHighscore(scenario.getId());

            // Html.fromHtml turns each <br/> into a line break.
            binding.scenarioHighscores.setText(Html.fromHtml(leaderboardText));
        }, errorCode -> {
        }));
    }

    /**
     * Events arrive only while registered, on the main thread; types not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MenuEvent event) {
        switch (event.getType()) {
            case REFRESH_HIGHSCORES: {
                refreshLeaderboard(client);
                break;
            }
            case ADVANTAGE_SELECTION_CHANGED: {
                updateAdvantagesChooser();
                break;
            }
            case UPDATE_START_BUTTONS: {
                updateStartButtons();
                break;
            }

        }
    }

    private void onContinueScenarioClicked(View view) {
        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.CONTINUE_SCENARIO, scenario));
    }

    /**
     * The view argument is unused and may be null, as in the tutorial call from
     * updateStartButtons.
     */
    private void onStartScenarioClicked(View view) {

        // The chooser opens only when the scenario offers advantages and the found artifacts give
        // a reputation above zero; otherwise the run launches with empty advantage sets.
        if(scenario.getAdvantages().length > 0 && artifactManager.calcReputation(profileManager.getFoundArtifacts()) > 0) {
            // choose advantages
            binding.advantagesChooser.setVisibility(View.VISIBLE);
            binding.advantagesChooser.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scalein_fast));
            setupAdvantagesChooser();
            updateAdvantagesChooser();

        }
        else {
            // no advantages to choose, start directly
            EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.LAUNCH_SCENARIO, new ScenarioStartInfo(scenario, Collections.emptySet(), Collections.emptySet())));
        }
    }

    /**
     * Each opening builds a new adapter over the same two sets, with reputation as the point cap
     * and the current ICU balance.
     */
    private void setupAdvantagesChooser() {
        binding.ship3d.setVisibility(View.GONE);

        // Back only hides the chooser; the ship view hidden above stays gone.
        binding.chooseAdvantagesBack.setOnClickListener(v -> {
            binding.advantagesChooser.setVisibility(View.GONE);
        });
        int maxReputation = artifactManager.calcReputation(profileManager.getFoundArtifacts());

        AdvantagesListAdapter adapter = new AdvantagesListAdapter(scenario.getAdvantages(), selectedAdvantages, true, maxReputation, profileManager.getIcu(), investedAdvantages);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.advantagesList.setLayoutManager(layoutManager);

        binding.advantagesList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        binding.startWithAdvantages.setOnClickListener(v -> {

            // With nothing invested the run launches without a charge; otherwise payWithIcu
            // decides, and if it returns false the click does nothing.
            int coins = AdvantageManager.totalActivationCost(getResources(), investedAdvantages);
            if(investedAdvantages.isEmpty() || profileManager.payWithIcu(coins)) {
                // Analytics records only actual spending, with the price as a parameter.
                if(coins > 0) { // log icu investment
                    Bundle params = new Bundle();
                    params.putInt("price", coins);
                    FirebaseAnalytics.getInstance(getContext()).logEvent("invested_in_advantage", params);
                }
                EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.LAUNCH_SCENARIO, new ScenarioStartInfo(scenario, selectedAdvantages, investedAdvantages)));
            }

        });
    }

    /**
     * Shows selected points against reputation and invested coins against the ICU balance, e.g.
     * "(4/10), 30/120 Coins"; both totals use totalActivationCost on different sets.
     */
    private void updateAdvantagesChooser() {
        int maxReputation = artifactManager.calcReputation(profileManager.getFoundArtifacts());
        int coinsInvested = investedCoinsForAdvantageInvestments();
        binding.advantagesInfo.setText(getContext().getText(R.string.reputation_and_points) + " (" + investedPointsForSelectedAdvantages() + "/"+maxReputation+"), " + (coinsInvested)+"/" + profileManager.getIcu() +" Coins");
    }


    private int investedCoinsForAdvantageInvestments() {
        return AdvantageManager.totalActivationCost(getResources(), investedAdvantages);
    }

    private int investedPointsForSelectedAdvantages() {
        return AdvantageManager.totalActivationCost(getResources(), selectedAdvantages);
    }

    public void setFinalScore(Integer finalScore) {
        this.finalScore = finalScore;
    }

    public void setFoundArtifactSubtypes(String[] foundArtifactSubtypes) {
        this.foundArtifactSubtypes = foundArtifactSubtypes;
    }

    public String[] getFoundArtifactSubtypes() {
        return foundArtifactSubtypes;
    }

    // EventBus

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started; events posted while stopped, such as a late
        // UPDATE_START_BUTTONS, are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Saved on every pause so onCreateView can restore the scenario when the field is null.
        Paper.book("briefingScreen").write("scenario", scenario);
        super.onPause();

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // Getters & Setters

    public void setScenarioManager(ScenarioManager scenarioManager) {
        this.scenarioManager = scenarioManager;
    }

    public ScenarioManager getScenarioManager() {
        return scenarioManager;
    }

    public void setGameOverMessage(String message) {
        this.gameOverMessage = message;
    }

    public String getGameOverMessage() {
        return gameOverMessage;
    }

    public void setGameOverImage(String image) {
        this.gameOverImage = image;
    }

    public String getGameOverImage() {
        return gameOverImage;
    }
}
