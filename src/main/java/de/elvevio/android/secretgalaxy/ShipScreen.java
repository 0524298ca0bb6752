/*
 * Fragment that shows the player's ship: its name, image, rotating 3D model, condition, speed and
 * strength line, and its drive, container, equipment and seat slots. onCreateView first copies the
 * installed ship item's subtype onto the player ship, then derives every resource name and
 * template lookup from that subtype. Tapping a filled slot image posts SHOW_ITEM_DESCRIPTION on
 * the EventBus. onMessageEvent receives it on the main thread and fills the item detail window,
 * which starts hidden. Other events go to the parent fragment.
 */
package de.elvevio.android.secretgalaxy;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.elvevio.android.secretgalaxy.databinding.FragmentShipScreenBinding;
import de.elvevio.android.secretgalaxy.databinding.ItemShipmoduleBinding;
import de.elvevio.android.secretgalaxy.events.GameEvent;
import de.elvevio.android.secretgalaxy.model.Inventory;
import de.elvevio.android.secretgalaxy.model.InventoryEntry;
import de.elvevio.android.secretgalaxy.model.Item;
import de.elvevio.android.secretgalaxy.model.Ship;
import de.elvevio.android.tools.Scene3DHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Ships stats and spec.
 */
public class ShipScreen extends EventHandlingGameFragment {

	/**
	 * Set in onCreateView and read later by onMessageEvent, so events need the view to have been
	 * created.
	 */
	private FragmentShipScreenBinding binding;

	/**
	 * Call this to initiate the ship screen.
	 * @return a new instance of the ships screen
	 * */
	public static ShipScreen newInstance(TheGame pGame, MusicManager pMusicManager) {
		// The game and music manager go in through setters after the no-argument constructor, with
		// an empty arguments bundle.
		ShipScreen fragment = new ShipScreen();
		fragment.setGame(pGame);
		fragment.setMusicManager(pMusicManager);
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		binding = FragmentShipScreenBinding.inflate(getLayoutInflater());
		gameHeader = GameHeader.bind(binding.gameHeader, inflater, getResources()).configure(game.getScenario()).
				updateStardate(game.getElapsedTime()).
				updateCredits(game.getPlayer()).updateEp(game.getPlayer()).updateDisplayedEvents(game.getGameData()).
				updateProgress(game).updateScore(game);
		updateGameMenu(binding.gameMenu, game, false);

		Ship playerShip = game.getPlayerShip();
		// The screen uses the installed ship item as the source of truth for the hull. Subtype X
		// leads to the resources "itemsubtype_X", "item_ship_X" and the scene "ship_X", and to X's
		// template limits below.
		playerShip.setSubtype(game.getPlayer().getInventory().find("ship", null).getSubtype());

		binding.shipName.setText(getResources().getIdentifier("itemsubtype_"+playerShip.getSubtype(), "string", "de.elvevio.android.secretgalaxy"));
		binding.shipImage.setImageResource(getResources().getIdentifier("item_ship_"+playerShip.getSubtype(), "mipmap", "de.elvevio.android.secretgalaxy"));
		Scene3DHelper.setupRotatingObject(Scene3DHelper.loadSceneIntoModelView(getActivity(), binding.ship3d, "ship_"+playerShip.getSubtype()), .5f, 75f);



		int shipCondition = game.getPlayer().getInventory().find("ship", playerShip.getSubtype()).getCondition();
		// The speed uses one decimal in the default locale, e.g. a factor of 1.5 shows as "1.5x",
		// or "1,5x" in locales with a decimal comma.
		String shipInfo = getString(R.string.condition)+": "+shipCondition+"% \u00b7 "
				+getString(R.string.speed_factor)+": "+String.format("%.1f", game.getShipManager().travelSpeed(playerShip))+"x";

		int playerShipStrength = game.getBattleManager().calcPlayerShipStrength();
		// Strength and its damage range are appended only when the battle manager reports a
		// strength above 0.
		if (playerShipStrength > 0) {
			shipInfo = shipInfo + " " + getString(R.string.strength) + ": " + playerShipStrength
					+ " (" + getString(R.string.damage) + ": " + game.getBattleManager().calcMinDamage(playerShipStrength)
					+ "-" + game.getBattleManager().calcMaxDamage(playerShipStrength) + ")";
		}
		binding.shipInfo.setText(shipInfo);

		// The drive always has exactly one slot.
		updateShipSlots(game.getPlayer().getInventory().sublist("drive", null), 1, binding.itemDrive);
		// Deflating the list lets each container get its own slot view. There are five container
		// views and three equipment views; the template decides how many are usable.
		updateShipSlots(Inventory.deflate(game.getPlayer().getInventory().sublist("container", null)),
				game.getShipManager().containerSlots(playerShip), binding.itemContainer1, binding.itemContainer2, binding.itemContainer3,
				binding.itemContainer4, binding.itemContainer5 );
		updateShipSlots(Inventory.deflate(game.getPlayer().getInventory().sublist("equipment", null)),
				game.getShipManager().equpimentSlots(playerShip), binding.itemEquipment1, binding.itemEquipment2, binding.itemEquipment3);

		binding.itemPassengers.inventorySubtype.setText(R.string.built_in);
		// Shown as used/total seats, e.g. "2/4x".
		binding.itemPassengers.inventoryAmount.setText(game.getShipManager().usedSeatCapacity() + "/"
				+ game.getShipManager().passengerSeats(playerShip)+"x");
		binding.itemPassengers.inventoryimage.setImageResource(R.mipmap.seats);



		// The detail window stays hidden until a slot image is tapped.
		binding.itemDetailWindow.itemDetail.setVisibility(View.GONE);

		return binding.getRoot();
	}

	/**
	 * Fills slot views in order. Example: 3 allowed slots, 2 items and 5 views give views 0 and 1
	 * filled, view 2 empty and views 3 and 4 unavailable.
	 */
	private void updateShipSlots(List<InventoryEntry> pItems, int pNumSlots, ItemShipmoduleBinding... pSlots) {
		// slots beyond pNumSlots are unavailable, slots without an item are empty
		for (int i=0; i<pSlots.length; i++) {
			ItemShipmoduleBinding itemSlot = pSlots[i];
			if (i+1>pNumSlots) {
				itemSlot.inventorySubtype.setText(R.string.unavailable);
				itemSlot.inventoryimage.setImageResource(R.mipmap.unavailable);
			} else if (pItems.size()<i+1) {
				itemSlot.inventorySubtype.setText(R.string.empty);
				itemSlot.inventoryimage.setImageResource(0);
			} else {
				final InventoryEntry entry = pItems.get(i);
				// A count is shown only for stacked entries; a single item leaves the amount
				// blank.
				if (entry.getAmount()>1) {
					itemSlot.inventoryAmount.setText(entry.getAmount()+"x");
				} else {
					itemSlot.inventoryAmount.setText("");
				}
				int resId = getResources().getIdentifier("itemsubtype_"+entry.getItem().getSubtype(), "string", "de.elvevio.android.secretgalaxy");
				// A missing string resource gives id 0; it is logged so the gap in the item text
				// can be found.
				if (resId==0) {
					Log.e(getClass().getSimpleName(),"not found text res for itemsubtype_"+entry.getItem().getSubtype());
				}
				itemSlot.inventorySubtype.setText(resId);
				itemSlot.inventoryimage.setImageResource(getResources().getIdentifier("item_"+entry.getItem().getType()+"_"+entry.getItem().getSubtype(),
						"mipmap", "de.elvevio.android.secretgalaxy"));
				// The entry is captured here, so the tap shows the item that filled this slot when
				// the view was built.
				itemSlot.inventoryimage.setOnClickListener(view -> EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_ITEM_DESCRIPTION, entry.getItem())));
				// The condition label appears only for items below 100.
				itemSlot.inventoryCondition.setVisibility(entry.getItem().getCondition()<100 ? View.VISIBLE : View.GONE);
				itemSlot.inventoryCondition.setText(itemSlot.getRoot().getResources().getText(R.string.condition)+": "+entry.getItem().getCondition());

			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override
	public void onMessageEvent(GameEvent pEvent) {
		switch (pEvent.getType()) {
			case SHOW_ITEM_DESCRIPTION:
				// The event's attribute is the Item posted by a slot's click listener, so the cast
				// matches updateShipSlots.
				showItemDetails((Item)pEvent.getAttribute(), binding.itemDetailWindow, true);
				break;

			default:
				super.onMessageEvent(pEvent);
		}
	}

}
