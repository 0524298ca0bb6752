/*
 * Keeps the in-game header in step with the game by listening on the default EventBus. Time ticks
 * refresh the stardate, post a one-time game-start trigger and, for time objectives, refresh the
 * progress ring; other event types refresh credits, score, EP or ship condition. Each text field
 * swaps its text behind a collapse and collapse-back animation, and only when the formatted text
 * changed. An event box shows the DisplayedEvent entries from GameData as views that roll in, fade
 * out after a delay or slide out on tap, and each removal also drops the entry from GameData. The
 * constructor registers with the bus, so unbind must be called to stop deliveries.
 */
package de.elvevio.android.secretgalaxy;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.elvevio.android.gameengine.SimpleAnimationListener;
import de.elvevio.android.secretgalaxy.databinding.IncludeGameHeaderBinding;
import de.elvevio.android.secretgalaxy.events.GameEvent;
import de.elvevio.android.secretgalaxy.model.DisplayedEvent;
import de.elvevio.android.secretgalaxy.model.Focus;
import de.elvevio.android.secretgalaxy.model.GameData;
import de.elvevio.android.secretgalaxy.model.Player;
import de.elvevio.android.secretgalaxy.model.Scenario;
import de.elvevio.android.secretgalaxy.model.TimeObjective;
import de.elvevio.android.secretgalaxy.model.Trigger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameHeader {
    private final IncludeGameHeaderBinding binding;
    private final EventboxEntryFactory eventboxEntryFactory;
    /**
     * Last ship condition shown, compared with the next value in updateCondition to choose between
     * the drop and the rise animation; it starts at 0 and is set when the field is first filled.
     */
    private int lastKnownCondition = 0;

    public GameHeader(IncludeGameHeaderBinding binding, LayoutInflater inflater, Resources resources) {
        this.binding = binding;
        this.eventboxEntryFactory = new EventboxEntryFactory(inflater, resources);
        // From here on this instance receives GameEvents until unbind is called.
        EventBus.getDefault().register(this);
    }

    public static GameHeader bind(IncludeGameHeaderBinding binding, LayoutInflater inflater, Resources resources) {
        return new GameHeader(binding, inflater, resources);

    }

    public void unbind() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers events on the UI thread, which the view changes in every branch need.
     * Each branch casts the attribute to the type its event type carries, so a mismatched
     * attribute throws ClassCastException; event types not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GameEvent gameEvent) {
        switch (gameEvent.getType()) {
            case TIME_TICK:
                TheGame theGame = (TheGame) gameEvent.getAttribute();
                updateStardate(theGame.getElapsedTime());

                // The start trigger is posted on the first tick only; the flag stored on the game
                // stops later ticks from posting it again.
                if (!theGame.isStartTriggered()) {
                    Log.i(getClass().getSimpleName(), "sending game start");
                    EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.TRIGGER, new Trigger(Trigger.Type.GAME_START, null)));
                    theGame.setStartTriggered(true);
                }
                // Only time objectives get their progress ring refreshed on every tick.
                if (theGame.getScenario().getObjective() instanceof TimeObjective) {
                    updateProgress(theGame);
                }
                break;
            case UPDATE_CREDITS:
                updateCredits((Player) gameEvent.getAttribute());
                break;
            case UPDATE_SCORE:
                updateScore((TheGame) gameEvent.getAttribute());
                break;
            case UPDATE_EP:
                updateEp((Player) gameEvent.getAttribute());
                break;
            case SHIP_CONDITION_CHANGE:
                // The Integer attribute is unboxed here, so a null attribute throws.
                updateCondition((Integer) gameEvent.getAttribute());
                break;
        }
    }

    /**
     * Looks at every displayed event in GameData, updating its view if the event box already holds
     * one and creating it otherwise; returns this for chaining.
     */
    public GameHeader updateDisplayedEvents(GameData gameData) {
        gameData.getDisplayedEvents().forEach(e -> this.updateOrAddDisplayedEvent(e, gameData));
        return this;
    }

    private void updateOrAddDisplayedEvent(final DisplayedEvent displayedEvent, final GameData gameData) {
        // Views are matched to events by the int tag stored under R.id.tag_event, so every child
        // of the event box must carry that tag or the unboxing fails.
        for (int i = 0; i < binding.eventbox.getChildCount(); i++) {
            View eventView = binding.eventbox.getChildAt(i);
            if ((int) eventView.getTag(R.id.tag_event) == displayedEvent.getId()) {
                // When updateView reports a change while the view runs an animation with a start
                // offset, that pending animation is cleared and a fresh end animation starts, so
                // the changed entry gets its delayed fade-out again from the beginning.
                if (eventboxEntryFactory.updateView(eventView, displayedEvent)
                        && eventView.getAnimation() != null && eventView.getAnimation().getStartOffset() > 0) {
                    eventView.setAnimation(null);
                    addEndAnimation(displayedEvent, gameData, eventView);

                }
                // A match ends the method, so an event never gets a second view.
                return;
            }
        }

        final View v = eventboxEntryFactory.createView(displayedEvent);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The entry leaves GameData at once, before the slide-out ends, so a later
                // updateDisplayedEvents does not recreate its view.
                gameData.removeDisplayedEvent(displayedEvent.getId());
                Animation exitAnimation = AnimationUtils.loadAnimation(v.getContext(), R.anim.moveoutright);
                exitAnimation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        // The parent check skips removal when the view has already left the event
                        // box.
                        if (v.getParent() != null) {
                            ((ViewGroup) v.getParent()).removeView(v);
                        }
                    }
                });
                v.startAnimation(exitAnimation);
            }
        });

        binding.eventbox.addView(v);

        // A new event rolls in once and is marked displayed; an event already marked displayed
        // whose view is being created again skips the roll-in and goes straight to the timed
        // fade-out.
        if (!displayedEvent.isDisplayed()) {
            Animation entryAnimation = AnimationUtils.loadAnimation(v.getContext(), R.anim.rolein);
            v.startAnimation(entryAnimation);
            // Setting the listener right after startAnimation still catches the end, since the
            // animation only advances on later frames; its end chains the fade-out.
            entryAnimation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    addEndAnimation(displayedEvent, gameData, v);
                }
            });
            displayedEvent.setDisplayed(true);
        } else {
            // Clears any animation on the view before the fade-out is started.
            v.setAnimation(null);
            addEndAnimation(displayedEvent, gameData, v);
        }
    }

    /**
     * Starts the fade-out from R.anim.fadeout_after10seconds; when it ends the event leaves
     * GameData and the view leaves its parent. updateOrAddDisplayedEvent restarts it when an entry
     * changes while an animation with a start offset is running.
     */
    private void addEndAnimation(final DisplayedEvent displayedEvent, final GameData gameData, final View v) {
        Animation endAnimation = AnimationUtils.loadAnimation(v.getContext(), R.anim.fadeout_after10seconds);
        endAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                gameData.removeDisplayedEvent(displayedEvent.getId());
                ((ViewGroup) v.getParent()).removeView(v);
            }
        });
        v.startAnimation(endAnimation);
    }

    public GameHeader updateEp(Player player) {
        // EP is zero-padded to six digits, e.g. 42 gives "EP=000042"; larger values simply widen
        // the text.
        final String text = String.format("EP=%06d", player.getEp());
        // Empty text means the first fill, which is set without animation. Afterwards equal text
        // does nothing, and new text is only set when the collapse ends, so until then the field
        // still shows the old value. The other counter updates follow the same pattern.
        if (TextUtils.isEmpty(binding.ep.getText())) {
            binding.ep.setText(text);
        } else {
            if (!TextUtils.equals(text, binding.ep.getText())) {
                Animation collapseAnim = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.collapse);
                collapseAnim.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.ep.setText(text);
                        Animation collapseBackAnim = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.collapse_back);
                        binding.ep.startAnimation(collapseBackAnim);
                    }
                });
                binding.ep.startAnimation(collapseAnim);
            }
        }
        return this;
    }

    public GameHeader updateStardate(long elapsedTime) {

        // Year and two-digit days of the stardate, e.g. year 3 and day 7 give "T=3+07".
        final String text = String.format("T=%d+%02d", Stardate.fromMillis(elapsedTime).year(), Stardate.fromMillis(elapsedTime).days());
        if (TextUtils.isEmpty(binding.round.getText())) {
            binding.round.setText(text);
        } else {
            // Ticks that yield the same text leave the field still, so it only animates when the
            // shown value changes.
            if (!TextUtils.equals(text, binding.round.getText())) {
                Animation collapseAnim = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.collapse);
                collapseAnim.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.round.setText(text);
                        Animation collapseBackAnim = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.collapse_back);
                        binding.round.startAnimation(collapseBackAnim);
                    }
                });
                binding.round.startAnimation(collapseAnim);
            }
        }
        return this;
    }

    public GameHeader updateProgress(TheGame theGame) {
        // A fraction of the ring's maximum of 1.0, so 0.5 fills half the ring.
        double progress = theGame.calcScenarioProgress();
        // At zero the ring is hidden.
        if (progress == 0) {
            binding.circularProgress.setVisibility(View.INVISIBLE);
        } else {
            binding.circularProgress.setVisibility(View.VISIBLE);
        }
        binding.circularProgress.setProgress(progress, 1.0);
        // 0.9f widens to a double slightly below 0.9, so a progress of exactly 0.9 passes. From
        // here on the ring turns red and pulses, and the warning event is added only once, guarded
        // by a flag on the player; its value is the rounded percentage, e.g. 0.934 gives 93.
        if (progress >= 0.9f) {
            if (!theGame.getPlayer().isNearlyFinishedWarningSent()) {
                theGame.getGameData().addOrUpdateDisplayedEvent(
                        new DisplayedEvent("nearly_finished",
                                LocalizationUtil.getStringDef(binding.circularProgress.getResources(), "nearly_finished_scenario", ""), (int) Math.round(progress * 100)));
                theGame.getPlayer().setNearlyFinishedWarningSent(true);
                // Refreshes the event box right away so the warning appears without waiting for
                // another update.
                updateDisplayedEvents(theGame.getGameData());
            }
            binding.circularProgress.setProgressColor(binding.getRoot().getResources().getColor(R.color.red));
            // The null check keeps each tick from restarting the pulse while an animation is still
            // attached to the ring.
            if (binding.circularProgress.getAnimation() == null) {
                Animation pumpSizeAnim = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.pump_size);
                binding.circularProgress.startAnimation(pumpSizeAnim);
            }
        }
        return this;
    }

    public GameHeader updateCredits(Player player) {
        // Credits are zero-padded to six digits, e.g. 1500 gives "Cr=001500".
        final String text = String.format("Cr=%06d", player.getCredits());
        if (TextUtils.isEmpty(binding.credits.getText())) {
            binding.credits.setText(text);
        } else {
            if (!TextUtils.equals(text, binding.credits.getText())) {
                Animation collapseAnim = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.collapse);
                collapseAnim.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.credits.setText(text);
                        Animation collapseBackAnim = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.collapse_back);
                        binding.credits.startAnimation(collapseBackAnim);
                    }
                });
                binding.credits.startAnimation(collapseAnim);
            }
        }
        return this;
    }

    public GameHeader updateScore(TheGame theGame) {
        // Score is zero-padded to five digits, e.g. 730 gives "Score=00730".
        final String text = String.format("Score=%05d", theGame.calcCurrentScore(false));
        if (TextUtils.isEmpty(binding.score.getText())) {
            binding.score.setText(text);
        } else {
            if (!TextUtils.equals(text, binding.score.getText())) {
                Animation collapseAnim = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.collapse);
                collapseAnim.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.score.setText(text);
                        Animation collapseBackAnim = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.collapse_back);
                        binding.score.startAnimation(collapseBackAnim);
                    }
                });
                binding.score.startAnimation(collapseAnim);
            }

        }
        return this;
    }

    public GameHeader updateCondition(final int playerShipCondition) {
        // The localized label is joined into the format string, so a % inside it would be read as
        // a format specifier; the condition is padded to three digits, e.g. 7 gives "=007" after
        // the label.
        final String text = String.format(binding.getRoot().getResources().getString(R.string.condition_abbr) + "=%03d", playerShipCondition);
        if (TextUtils.isEmpty(binding.shipCondition.getText())) {
            binding.shipCondition.setText(text);
            lastKnownCondition = playerShipCondition;
        } else {
            if (!TextUtils.equals(text, binding.shipCondition.getText())) {
                // A drop shakes the field in yellow and swaps the text when the shake ends. A rise
                // pulses the field and shows the new text at once.
                if (playerShipCondition < lastKnownCondition) {
                    Animation shiverAnim = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.shiver);
                    shiverAnim.setAnimationListener(new SimpleAnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            super.onAnimationStart(animation);
                            // Yellow lasts only for the shake; the end callback sets the final
                            // color.
                            binding.shipCondition.setTextColor(binding.getRoot().getResources().getColor(R.color.yellow));
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            binding.shipCondition.setText(text);
                            // On the shake's end the new text appears and the color follows the
                            // same 20 threshold used below.
                            binding.shipCondition.setTextColor(playerShipCondition <= 20 ? binding.getRoot().getResources().getColor(R.color.red) : binding.getRoot().getResources().getColor(R.color.textcol));
                        }

                    });
                    binding.shipCondition.startAnimation(shiverAnim);
                } else {
                    binding.shipCondition.setText(text);
                    Animation pumpOnceAnim = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.pump_once);
                    binding.shipCondition.startAnimation(pumpOnceAnim);
                }
                // Updated only when the text changed, so the next comparison is against the last
                // value shown.
                lastKnownCondition = playerShipCondition;
            }
        }
        // Runs on every call, before any shake's start callback turns the text yellow; 20 or less
        // shows red and 21 or more the normal text color.
        binding.shipCondition.setTextColor(playerShipCondition <= 20 ? binding.getRoot().getResources().getColor(R.color.red) : binding.getRoot().getResources().getColor(R.color.textcol));
        return this;
    }

    /**
     * Exactly one of the three fields stays visible: ship condition for BATTLE, EP for EP, and
     * credits for any other focus.
     */
    public GameHeader configure(Scenario scenario) {
        boolean isBattle = scenario.getFocus() == Focus.BATTLE;
        binding.shipCondition.setVisibility(isBattle ? View.VISIBLE : View.GONE);
        boolean isEpFocus = scenario.getFocus() == Focus.EP;
        binding.ep.setVisibility(isEpFocus ? View.VISIBLE : View.GONE);
        binding.credits.setVisibility(isBattle || isEpFocus ? View.GONE : View.VISIBLE);

        return this;
    }


}
