/*
 * Shows one scenario card of a sector on a planet screen, either as text with action buttons or as
 * a trader shop or passenger station that replaces the card view. newInstance stores the sector,
 * game, starting card, point of interest and music manager, and onCreateView draws the header,
 * menu and background before calling updateCard. updateCard picks the view for the current card,
 * and executeAction runs a clicked action, moves the card field and calls updateCard again. Events
 * from the event bus feed buying, selling and boarding back into the shop and station lists. The
 * card field, the typing handler and the first-time animation flags are shared by all of these
 * paths.
 */
package de.elvevio.android.secretgalaxy;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.gameengine.SimpleAnimationListener;
import de.elvevio.android.gameengine.SoundMap;
import de.elvevio.android.secretgalaxy.databinding.FragmentPlanetScreenBinding;
import de.elvevio.android.secretgalaxy.events.GameEvent;
import de.elvevio.android.secretgalaxy.events.MenuEvent;
import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.Card;
import de.elvevio.android.secretgalaxy.model.Item;
import de.elvevio.android.secretgalaxy.model.Offer;
import de.elvevio.android.secretgalaxy.model.OfferType;
import de.elvevio.android.secretgalaxy.model.PassengerStation;
import de.elvevio.android.secretgalaxy.model.PointOfInterest;
import de.elvevio.android.secretgalaxy.model.Requirement;
import de.elvevio.android.secretgalaxy.model.Sector;
import de.elvevio.android.secretgalaxy.model.TradeAttempt;
import de.elvevio.android.secretgalaxy.model.Trader;
import de.elvevio.android.secretgalaxy.model.Trigger;
import de.elvevio.android.secretgalaxy.model.WaitingPassenger;

import java.util.Arrays;
import java.util.stream.Collectors;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanetScreen extends EventHandlingGameFragment {

    /**
     * Delay between two typed characters, so a 100-character description takes about 100 × 20 ms =
     * 2 seconds to appear in full.
     */
    private static final long CHAR_EFFECT_INTERVAL_MS = 20;
    /**
     * Created with no Looper argument, so it posts the typing ticks to the looper of the thread
     * that builds the fragment.
     */
    private final Handler handler = new Handler();
    /**
     * Assigned in onCreateView; every method that touches views needs it set first.
     */
    FragmentPlanetScreenBinding binding;

    private PointOfInterest poi;
    private Sector sector;
    /**
     * The card on screen; executeAction and the passenger event replace or re-show it, and the
     * typing ticks read its description on each step.
     */
    private Card card;
    /**
     * Each of these flags makes its entry animation play only once for this fragment instance,
     * even though updateCard runs again on every card change.
     */
    private boolean isFirstCard = true;
    private boolean isFirstShopUpdate = true;
    private boolean isFirstPassengerStationUpdate = true;
    /**
     * Kept so NEW_WAITING_PASSENGER events can be compared by identity and only refresh the list
     * for the station that is open.
     */
    private PassengerStation currentlyShownPassengerStation;

    /**
     * If no card matches startCardId, the sector's first card is used instead, so the sector needs
     * at least one card in that case.
     */
    public static PlanetScreen newInstance(TheGame game, Sector sector, String startCardId, PointOfInterest poi, MusicManager musicManager) {
        PlanetScreen planetScreen = new PlanetScreen();
        planetScreen.setSector(sector);
        planetScreen.setGame(game);
        Card card = ScenarioManager.findCardById(sector, startCardId);
        planetScreen.setCard(card != null ? card : sector.getCards().get(0));
        planetScreen.setPoi(poi);
        planetScreen.setMusicManager(musicManager);
    	return planetScreen;
    }

    private void setCard(Card startCard) {
        this.card = startCard;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Loads the sounds before any path below can play a button or shop sound.
        initSoundMap();

        binding = FragmentPlanetScreenBinding.inflate(getLayoutInflater());

        // The header is filled once here from the current game state; only the calls in this chain
        // refresh it at creation.
        gameHeader = GameHeader.bind(binding.gameHeader, inflater, getResources())
                .configure(game.getScenario())
                .updateStardate(game.getElapsedTime())
                .updateCredits(game.getPlayer())
                .updateEp(game.getPlayer())
                .updateDisplayedEvents(game.getGameData())
                .updateProgress(game)
                .updateScore(game);

        updateGameMenu(binding.gameMenu, game, false);

        // Both are hidden until updateActions decides which buttons have an action to show.
        binding.action1.setVisibility(View.GONE);
        binding.action2.setVisibility(View.GONE);

        // The point of interest's image, when set, replaces the sector background, and its
        // soundtrack is requested through a PLAY_MUSIC menu event.
        String imageName = "";
        if (sector != null) {
            imageName = sector.getBackgroundImage();
            if (poi != null) {
                if (!TextUtils.isEmpty(poi.getImage()))
                    imageName = poi.getImage();
                if (!TextUtils.isEmpty(poi.getSoundtrack()))
                    EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.PLAY_MUSIC, poi.getSoundtrack()));
            }
        }
        // The drawable is looked up by its name among the mipmap resources of the app package.
        binding.planetImage.setImageResource(binding.getRoot().getResources().getIdentifier(imageName, "mipmap", "de.elvevio.android.secretgalaxy"));

        binding.leave.setOnClickListener(v -> getParentFragmentManager().popBackStackImmediate());

        advisorBinding = binding.advisor;
        // The advisor view starts hidden; updateAdvisor decides later whether it is shown.
        advisorBinding.getRoot().setVisibility(View.GONE);
        updateCard();

        return binding.getRoot();
    }

    /**
     * Resets the screen to the card view, records and reports the reached card, then either swaps
     * to a shop or passenger station or builds the buttons and starts the typing effect.
     */
    private void updateCard() {
        binding.containerDetail.setVisibility(View.VISIBLE);
        binding.shop.containerShop.setVisibility(View.GONE);
        binding.passengerStation.containerPassengerStation.setVisibility(View.GONE);

        // The last seen card is stored only when a sector is known.
        if (sector != null)
            game.notifyLastSeenCardForSectorAndPoi(sector, poi, card);

        binding.cardName.setText(LocalizationUtil.getLocalized(card.getLocalizedName()));
        // to animate the text show we set the description to empty and then progressively
        // show it from the beginning, showing a new char every CHAR_EFFECT_INTERVAL_MS
        binding.cardDescription.setText("");
        // A tap shows the whole text at once; the next typing tick then finds nothing left to add
        // and stops.
        binding.cardDescription.setOnClickListener(v -> binding.cardDescription.setText(LocalizationUtil.getLocalized(card.getLocalizedDescription())));

        String image = card.getImage();
        if (!TextUtils.isEmpty(image)) {
        	binding.cardImage.setVisibility(View.VISIBLE);
        	binding.cardImage.setImageResource(binding.getRoot().getResources().getIdentifier(image, "mipmap", "de.elvevio.android.secretgalaxy"));
        } else {
        	binding.cardImage.setVisibility(View.INVISIBLE);
        }

        // The background is the card's own image, else the point of interest image, else the
        // sector background; if all are empty the current background stays.
        image = card.getBackgroundImage();
        if (TextUtils.isEmpty(image) && sector != null) {
            image = sector.getBackgroundImage();
            if (poi != null && !TextUtils.isEmpty(poi.getImage()))
                image = poi.getImage();
        }
        if (!TextUtils.isEmpty(image))
            binding.planetImage.setImageResource(binding.getRoot().getResources().getIdentifier(image, "mipmap", "de.elvevio.android.secretgalaxy"));

        advisorBinding = binding.advisor;
        // The landing trigger is sent before the card trigger, on every card change and not just
        // the first.
        if (sector != null)
            updateAdvisor(new Trigger(Trigger.Type.LAND_ON_PLANET, sector.getId()));
        updateAdvisor(new Trigger(Trigger.Type.REACHED_CARD, card.getId()));

        game.onReachedCard(card);

        // At most six actions are read; any further ones on the card are never shown here.
        Action action1 = card.getActions().length > 0 ? card.getActions()[0] : null;
        Action action2 = card.getActions().length > 1 ? card.getActions()[1] : null;
        Action action3 = card.getActions().length > 2 ? card.getActions()[2] : null;
        Action action4 = card.getActions().length > 3 ? card.getActions()[3] : null;
        Action action5 = card.getActions().length > 4 ? card.getActions()[4] : null;
        Action action6 = card.getActions().length > 5 ? card.getActions()[5] : null;

        // A card whose only action holds a trader or a passenger station opens that view instead;
        // the return skips the buttons, the first-card animation and the typing effect. For
        // example, actions [traderAction] open the shop, but [traderAction, other] show two
        // buttons.
        if (action1 != null && action1.getTrader() != null && action2 == null) {
            showTrader(action1.getTrader());
            return;
        } else if (action1 != null && action1.getPassengerStation() != null && action2 == null) {
            showPassengerStation(action1.getPassengerStation());
            return;
        } else {
            updateActions(action1, action2, action3, action4, action5, action6);
        }
        if (isFirstCard) {
            binding.containerDetail.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.moveinup_slow));
            isFirstCard = false;
        }
        // Started only for normal cards, after the loop of the previous card is stopped. The text
        // was cleared above, so the first tick shows one character.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::showNextCharInDescription, CHAR_EFFECT_INTERVAL_MS);
    }

    private void showNextCharInDescription() {
        // The length of the text already shown is the position reached, which works because
        // updateCard cleared the text. With "Hello" and "Hel" shown, length 3 leads to "Hell" and
        // one more tick; at length 5 no tick is posted.
        int shownSoFar = binding.cardDescription.getText().length();
        String description = LocalizationUtil.getLocalized(card.getLocalizedDescription());
        if (description.length() > shownSoFar) {
            binding.cardDescription.setText(description.substring(0, shownSoFar + 1));
            handler.postDelayed(this::showNextCharInDescription, CHAR_EFFECT_INTERVAL_MS);
        }
    }

    /**
     * Five buttons exist, so at most five visible actions are shown even though up to six are
     * passed. Actions that are hidden because requirements fail and are not always visible do not
     * use up a button, so later actions move up into the free slot.
     */
    private void updateActions(Action... actions) {
        // Button slots fill in order; index counts used slots, not actions.
        Button[] buttons = { binding.action1, binding.action2, binding.action3, binding.action4, binding.action5 };
        Arrays.stream(buttons).forEach(button -> button.setVisibility(View.GONE));

        int index = 0;

        // With actions [a, b, c] where a fails its requirements and is not always visible, b takes
        // the first button and c the second; after five shown actions the loop stops.
        for (Action action : actions) {
            if (index >= buttons.length) {
                break;
            }

            final Button b = buttons[index];
            if (action != null) {
                boolean reqsMet = game.checkRequirements(action.getRequirements());

                if (reqsMet || action.isAlwaysVisible()) {
                    b.setVisibility(View.VISIBLE);

                    String desc = LocalizationUtil.getLocalized(action.getLocalizedDescription());
                    // Only positive inventory changes are listed, each as amount, "x", type and
                    // subtype in parentheses, using localized names with the raw type as fallback.
                    // For example, 3 of type ore, subtype iron, with no strings defined gives
                    // "3xore (iron)".
                    List<String> inventoryChanges = Arrays.stream(action.getInventoryChanges())
                            .filter(ic -> ic.getAmount() > 0)
                            .map(ic -> {
                                return ic.getAmount() + "x"
                                        + LocalizationUtil.getStringDef(getResources(), "itemtype_" + ic.getType(), ic.getType())
                                        + " ("
                                        + LocalizationUtil.getStringDef(getResources(), "itemsubtype_" + ic.getSubtype(), ic.getSubtype())
                                        + ")";
                            }).collect(Collectors.toList());
                    // The "$ic" placeholder in the description is replaced by the joined list, or
                    // by "-" when no change has a positive amount.
                    desc = desc.replace("$ic", inventoryChanges.isEmpty() ? "-" : TextUtils.join(",", inventoryChanges));
                    b.setText(desc);

                    // An always-visible action whose requirements fail is shown disabled and red,
                    // with the explanation of each unmet requirement appended after a comma.
                    b.setEnabled(reqsMet);
                    if (!reqsMet) {
                        b.setTextColor(getResources().getColor(R.color.red));
                        b.setBackgroundResource(R.drawable.bg_button_red);
                        for (Requirement req : action.getRequirements()) {
                            if (!req.isMet(game.getGameData(), game.getShipManager()))
                                desc += ", " + req.explain(getResources());
                        }
                        b.setText(desc);
                    } else {
                        b.setTextColor(getResources().getColor(R.color.textcol));
                        b.setBackgroundResource(R.drawable.bg_button);
                    }
                    // The listener captures this action, so later changes to the card's action
                    // array do not change what a shown button does.
                    b.setOnClickListener(view -> executeAction(action));
                    // Only shown actions use up a button.
                    index++;
                }
            }
        }
    }

    /**
     * Plays the button sound, runs the action, drops it if it removes itself, then chooses and
     * shows the next card.
     */
    private void executeAction(Action action) {
        if (musicManager.isSoundEffectsOn())
            SoundMap.play(soundPool, R.raw.button, 1f);
        Card nextCard = null;
        if (sector != null) {
            // The following card is taken before doAction runs. indexOf gives -1 for a card not in
            // the list, so the index becomes 0 and "next" then means the sector's first card.
            int indexOfCard = sector.getCards().indexOf(card) + 1;
            if (indexOfCard < sector.getCards().size())
                nextCard = sector.getCards().get(indexOfCard);
        }
        game.doAction(action);
        if(action.isSelfRemove()) {
            this.card.setActions(ArrayUtils.removeElement(card.getActions(), action));
            // The buttons are rebuilt, unless the action ended the game and closed this screen.
            if (getContext() != null) updateActions(card.getActions());
        }
        // rnd.nextInt(100) gives 0 to 99, so a random card probability of 30 picks the random card
        // for 30 of the 100 values; 0 never picks it and 100 or more always does.
        String nextCardId = action.getNextCardId();
        if (!TextUtils.isEmpty(action.getRandomCardId())) {
            if (rnd.nextInt(100) < action.getRandomCardProp()) {
                nextCardId = action.getRandomCardId();
                Log.i(getClass().getSimpleName(), "using random card " + nextCardId + "in sector " + sector.getId());
            }
        }
        if (!TextUtils.isEmpty(nextCardId)) {
            // "next" matches in any letter case; on the last card there is no following card, so
            // the id is looked up as an ordinary card id instead.
            if ("next".equalsIgnoreCase(nextCardId) && nextCard != null) {
                card = nextCard;
            } else {
                Card foundCard = game.findCardInSector(sector, nextCardId);
                if (foundCard == null) {
                    // The screen then shows the current card again.
                    Log.e(getClass().getSimpleName(), "card " + nextCardId + " not found in sector " + sector.getId());
                } else {
                    card = foundCard;
                }
            }
            // Runs whenever an id was given, so a card that is not found is shown again and its
            // typing effect restarts; with no id the screen stays as it is.
            updateCard();
        }
    }

    /**
     * Runs on the main thread so the handlers below can touch views directly.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GameEvent event) {
        switch (event.getType()) {
            // The card view collapses first, and the shop is shown only when that animation ends.
            case START_TRADING:
                if (musicManager.isSoundEffectsOn())
                    SoundMap.play(soundPool, R.raw.shop, 1f);
                Animation collapse = AnimationUtils.loadAnimation(getContext(),R.anim.collapse);
                collapse.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        showTrader((Trader) event.getAttribute());
                    }
                });
                binding.containerDetail.startAnimation(collapse);
                break;
            // The list and storage bar refresh only when the game accepts the trade; a refused buy
            // or sell leaves the shop unchanged.
            case BUY_SHOPITEM:
                if (game.doBuy((TradeAttempt) event.getAttribute()))
                    updateShop();
                break;
            case SOUND_CASH:
                if (musicManager.isSoundEffectsOn())
                    SoundMap.play(soundPool, R.raw.purchased, 1f);
                break;
            case SELL_SHOPITEM:
                if (game.doSell((TradeAttempt) event.getAttribute() ))
                    updateShop();
                break;
            // After boarding, the current card is shown again, which for a station card rebuilds
            // the station view with a new adapter and updated seat count.
            case EMBARK_PASSENGER:
                WaitingPassenger waitingPassenger = (WaitingPassenger) event.getAttribute();
                game.embarkWaitingPassenger(waitingPassenger);
                updateCard();
                break;
            case NEW_WAITING_PASSENGER:
                // Compared by identity, so an event for another station object, even an equal one,
                // does not refresh the list.
                if (event.getAttribute() == currentlyShownPassengerStation)
                    updatePassengerStation();
                break;
            case BACK_TO_SHIP:
                getFragmentManager().popBackStackImmediate();
                break;
            case SHOW_ITEM_DESCRIPTION:
                showItemDetails((Item) event.getAttribute(), binding.itemDetailWindow, false);
                return;
            default:
                // Any other event type goes to the base fragment's handling.
                super.onMessageEvent(event);
                break;
        }
    }

    /**
     * Needs the adapter set by addShopItems; it only refreshes existing rows and the storage bar.
     */
    private void updateShop() {
        RecyclerView rv = binding.shop.shopitems;
        rv.getAdapter().notifyDataSetChanged();
        updateStorageIndicator();
    }

    /**
     * Needs the adapter set by showPassengerStation.
     */
    private void updatePassengerStation() {
        RecyclerView rv = binding.passengerStation.waitingPassengers;
        rv.getAdapter().notifyDataSetChanged();
        updatePassengerCapacityIndicator();
    }

    /**
     * The station view uses the card's name and description, not data from the station itself.
     */
    private void showPassengerStation(PassengerStation passengerStation) {
        currentlyShownPassengerStation = passengerStation;
        binding.containerDetail.setVisibility(View.GONE);
        binding.passengerStation.passengerStationName.setText(LocalizationUtil.getLocalized(card.getLocalizedName()));
        binding.passengerStation.passengerStationDescription.setText(LocalizationUtil.getLocalized(card.getLocalizedDescription()));
        updatePassengerCapacityIndicator();

        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(RecyclerView.HORIZONTAL);
        binding.passengerStation.waitingPassengers.setLayoutManager(lm);
        binding.passengerStation.waitingPassengers.setAdapter(new WaitingPassengersAdapter(passengerStation, game));

        // Shows the condition of the player's ship, which is found in the inventory by type "ship"
        // and the ship's subtype.
        binding.passengerStation.shipCondition.setText(getString(R.string.condition) + ": " +
                game.getPlayer().getInventory().find("ship", game.getPlayerShip().getSubtype()).getCondition() + "%");

        binding.passengerStation.containerPassengerStation.setVisibility(View.VISIBLE);
        if (isFirstPassengerStationUpdate) {
            binding.passengerStation.containerPassengerStation.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.moveinleft));
            isFirstPassengerStationUpdate = false;
        }
    }

    /**
     * The buy tab lists offers whose type is sell, since the trader sells them, and the sell tab
     * lists offers whose type is buy; green marks the active tab.
     */
    private void showTrader(Trader trader) {
    	binding.containerDetail.setVisibility(View.GONE);
    	
    	binding.shop.shopName.setText(LocalizationUtil.getLocalized(card.getLocalizedName()));
    	binding.shop.shopDescription.setText(LocalizationUtil.getLocalized(card.getLocalizedDescription()));
        if (!TextUtils.isEmpty(trader.getImage()))
            binding.shop.shopIcon.setImageResource(getResources().getIdentifier(trader.getImage(), "mipmap", "de.elvevio.android.secretgalaxy"));

        updateStorageIndicator();

        binding.shop.buy.setOnClickListener(v -> {
            addShopItems(binding.shop.shopitems, trader.getOffers(), OfferType.sell);
            binding.shop.buy.setTextColor(getResources().getColor(R.color.green));
            binding.shop.sell.setTextColor(getResources().getColor(R.color.textcol));
        });
        binding.shop.sell.setOnClickListener(v -> {
            addShopItems(binding.shop.shopitems, trader.getOffers(), OfferType.buy);
            binding.shop.buy.setTextColor(getResources().getColor(R.color.textcol));
            binding.shop.sell.setTextColor(getResources().getColor(R.color.green));
        });

        // A trader with no sell offers opens on the sell tab, since the buy tab would be empty.
        List<Offer> purchases = Arrays.stream(trader.getOffers())
            .filter(o -> OfferType.sell.equals(o.getOfferType()))
            .collect(Collectors.toList());
        if (purchases.size() == 0) {
            addShopItems(binding.shop.shopitems, trader.getOffers(), OfferType.buy);
            binding.shop.buy.setTextColor(getResources().getColor(R.color.textcol));
            binding.shop.sell.setTextColor(getResources().getColor(R.color.green));
        } else {
            addShopItems(binding.shop.shopitems, trader.getOffers(), OfferType.sell);
            binding.shop.buy.setTextColor(getResources().getColor(R.color.green));
            binding.shop.sell.setTextColor(getResources().getColor(R.color.textcol));
        }
        
    	binding.shop.containerShop.setVisibility(View.VISIBLE);
    	if(isFirstShopUpdate) {
	    	binding.shop.containerShop.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.moveinup_slow));
        	isFirstShopUpdate = false;
    	}
    }

    /**
     * The text shows used/max storage, for example "Storage 12/40", and the bar gets the same two
     * numbers.
     */
    private void updateStorageIndicator() {
        binding.shop.addInfo.setText(getText(R.string.storage) + " " +
                game.getShipManager().usedResourceCapacity() + "/" + game.getShipManager().maxResourceCapacity());
        binding.shop.indicator.setMax(game.getShipManager().maxResourceCapacity());
        binding.shop.indicator.setProgress(game.getShipManager().usedResourceCapacity());
    }

    private void updatePassengerCapacityIndicator() {
        // The seat total comes from the player's current ship, and the used seats from the ship
        // manager.
        int cap = game.getShipManager().passengerSeats(game.getPlayerShip());
        int used = game.getShipManager().usedSeatCapacity();

        binding.passengerStation.addInfo.setText(getText(R.string.used_seats) + " " + used + "/" + cap);
        binding.passengerStation.indicator.setMax(cap);
        binding.passengerStation.indicator.setProgress(used);
    }

    /**
     * A new adapter is made on each call, so switching tabs rebuilds the list from the first row.
     */
    private void addShopItems(RecyclerView containerView, Offer[] offers, OfferType offerType) {
    	LinearLayoutManager lm = new LinearLayoutManager(getContext());
    	lm.setOrientation(RecyclerView.VERTICAL);
    	containerView.setLayoutManager(lm);
    	// The filters keep offers of the chosen type, then drop hidden buy offers for items the
    	// player does not hold, sell offers with zero available, sell offers whose purchase
    	// requirement is unmet, and buy offers with zero capacity.
    	containerView.setAdapter(new ShopItemAdapter(Arrays.stream(offers)
                .filter(o -> offerType.equals(o.getOfferType()))
                .filter(o -> !o.isHidden() || !OfferType.buy.equals(o.getOfferType()) || game.getPlayer().getInventory().getItemAmount(o.getType(), o.getSubtype()) != 0)
                .filter(o -> !OfferType.sell.equals(o.getOfferType()) || o.getAvailable() != 0)
                .filter(o -> !OfferType.sell.equals(o.getOfferType()) || o.getPurchaseRequirement() == null ||  o.getPurchaseRequirement().isMet(game.getGameData(), game.getShipManager()))
                .filter(o -> !OfferType.buy.equals(o.getOfferType()) || o.getCapacity() != 0)
                .collect(Collectors.toList()), game));
    }

	/**
	 * Called by newInstance before the view exists; a null sector skips the sector-based steps in
	 * onCreateView and updateCard.
	 */
	public void setSector(Sector sector) {
		this.sector = sector;
	}

	/**
	 * A null point of interest leaves the sector background and music in place.
	 */
	public void setPoi(PointOfInterest poi) {
		this.poi = poi;
	}

	public PointOfInterest getPoi() {
		return poi;
	}

}
