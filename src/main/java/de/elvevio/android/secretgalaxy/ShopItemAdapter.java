/*
 * Renders each shop offer as a row and turns taps into game events. onBindViewHolder passes the
 * offer at a position to ShopItemViewHolder.bind. That method fills the labels, image and stock
 * and sets up the buy or sell buttons. It uses the adapter's ShopManager for every price and the
 * shared TheGame for inventory counts and canBuy/canSell checks. Trades, sounds and
 * item-description requests are posted on the default EventBus rather than applied here, so a row
 * reflects game state only as of its last bind.
 */
package de.elvevio.android.secretgalaxy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.databinding.ItemShopitemBinding;
import de.elvevio.android.secretgalaxy.events.GameEvent;
import de.elvevio.android.secretgalaxy.model.Inventory;
import de.elvevio.android.secretgalaxy.model.Offer;
import de.elvevio.android.secretgalaxy.model.OfferType;
import de.elvevio.android.secretgalaxy.model.TradeAttempt;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopItemAdapter extends RecyclerView.Adapter<ShopItemAdapter.ShopItemViewHolder> {

    /**
     * Read on every bind and every getItemCount call, so the list's current contents decide what
     * is shown.
     */
    private final List<Offer> offers;
    private final TheGame game;
    private final ShopManager shopManager;


    public ShopItemAdapter(List<Offer> offers, TheGame game) {
        this.offers = offers;
        this.game = game;
        // Each adapter builds its own ShopManager over the same game and uses it only for price
        // calculation and best-offer lookup.
        this.shopManager = new ShopManager(game);
    }

    @NonNull
    @Override
    public ShopItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToParent false because RecyclerView attaches the row view itself.
        ItemShopitemBinding binding = ItemShopitemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ShopItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopItemViewHolder holder, int position) {
        Offer offer = offers.get(position);
        holder.bind(offer);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public class ShopItemViewHolder extends RecyclerView.ViewHolder {
        private final ItemShopitemBinding binding;

        public ShopItemViewHolder(ItemShopitemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Rows are recycled, so every view property set on one branch must also be set on the
         * other.
         */
        public void bind(Offer offer) {
            // The type label comes from a resource named "itemtype_" plus the type, so type "ore"
            // looks up "itemtype_ore".
            binding.type.setText(LocalizationUtil.getStringRes(
                    binding.getRoot().getResources(), "itemtype_" + offer.getType()));
            // An empty subtype clears the label so a recycled row does not keep the previous
            // offer's subtype.
            if (TextUtils.isEmpty(offer.getSubtype())) {
                binding.subtype.setText("");
            } else {
                // Looks up "itemsubtype_" plus the subtype and passes the raw subtype as the third
                // argument.
                binding.subtype.setText(
                        LocalizationUtil.getStringDef(
                                binding.getRoot().getResources(),
                                "itemsubtype_" + offer.getSubtype(),
                                offer.getSubtype())
                );
            }
            // The price comes from ShopManager.calcPrice, so an offer without an explicit price
            // shows the table price adjusted for offer direction and any ore discount.
            binding.price.setText("Cr " + shopManager.calcPrice(offer));

            // set image based on item type and subtype
            int imageResource = binding.getRoot().getResources().getIdentifier(
                    Inventory.resourceName(offer.getAsItem()), "mipmap", "de.elvevio.android.secretgalaxy");
            // getIdentifier returns 0 when no mipmap has the specific name, so the lookup falls
            // back to a generic image named "item_" plus the type.
            if (imageResource == 0) {
                imageResource = binding.getRoot().getResources().getIdentifier(
                        "item_" + offer.getAsItem().getType(), "mipmap", "de.elvevio.android.secretgalaxy");
            }
            binding.image.setImageResource(imageResource);
            // Tapping the image only asks listeners to show the item's description; the adapter
            // itself shows nothing.
            binding.image.setOnClickListener(e ->
                    EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_ITEM_DESCRIPTION,
                            offer.getAsItem())));

            // have is read once per bind and captured by the sell-all listener below, so that
            // listener sells the count that was on screen when the row was bound.
            int have = game.getPlayer().getInventory().getItemAmount(offer.getType(),
                    offer.getSubtype());

            binding.having.setText(binding.getRoot().getResources().getText(R.string.storage)+" " + have);
            binding.available.setText(binding.getRoot().getResources().getText(R.string.available)+" " +offer.getAvailable());
            // An offer with zero availability shows it in red; the else branch restores the normal
            // colour on recycled rows.
            if (offer.getAvailable() == 0) {
                binding.available.setTextColor(binding.getRoot().getResources().getColor(R.color.red));
            } else {
                binding.available.setTextColor(binding.getRoot().getResources().getColor(R.color.textcol));
            }

            // For sell offers the player sees buy buttons and the shop's stock; for other offers
            // the player sees sell buttons and their own storage count.
            boolean shopSells = offer.getOfferType().equals(OfferType.sell);
            binding.buy1.setVisibility(shopSells ? View.VISIBLE : View.GONE);
            binding.buy10.setVisibility(shopSells ? View.VISIBLE : View.GONE);
            binding.sell1.setVisibility(shopSells ? View.GONE : View.VISIBLE);
            // Sell-all appears only when the player holds more than one, since with exactly one
            // item sell1 already covers it.
            binding.sellX.setVisibility((!shopSells && have > 1) ? View.VISIBLE : View.GONE);
            binding.available.setVisibility(shopSells ? View.VISIBLE : View.GONE);
            binding.having.setVisibility(shopSells ? View.GONE : View.VISIBLE);
            // The "$n" placeholder in the sellAll string is replaced with the held count, so have
            // = 7 puts 7 into the label.
            binding.sellX.setText(binding.getRoot().getResources().getString(R.string.sellAll).replace("$n", Integer.toString(have)));


            // Each button posts a trade attempt at the current price with its quantity (1, 10 or
            // have), then a cash sound event carrying that price. Whether the trade goes through
            // is left to the event's receiver.
            binding.buy1.setOnClickListener(e -> {
                EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.BUY_SHOPITEM, new TradeAttempt(offer, shopManager.calcPrice(offer), 1)));
                EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SOUND_CASH, shopManager.calcPrice(offer)));
            });
            binding.sell1.setOnClickListener(e -> {
                EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SELL_SHOPITEM, new TradeAttempt(offer, shopManager.calcPrice(offer), 1)));
                EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SOUND_CASH, shopManager.calcPrice(offer)));
            });
            binding.buy10.setOnClickListener(e -> {
                EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.BUY_SHOPITEM, new TradeAttempt(offer, shopManager.calcPrice(offer), 10)));
                EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SOUND_CASH, shopManager.calcPrice(offer)));
            });
            binding.sellX.setOnClickListener(e -> {
                EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SELL_SHOPITEM, new TradeAttempt(offer, shopManager.calcPrice(offer), have)));
                EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SOUND_CASH, shopManager.calcPrice(offer)));
            });

            // Button colour only signals whether game.canBuy or canSell accepts the attempt; the
            // listeners above are attached either way.
            int green = binding.getRoot().getResources().getColor(R.color.green);
            int lgray = binding.getRoot().getResources().getColor(R.color.lgrey);
            binding.buy1.setTextColor(game.canBuy(new TradeAttempt(offer, shopManager.calcPrice(offer), 1))?green:lgray);
            binding.buy10.setTextColor(game.canBuy(new TradeAttempt(offer, shopManager.calcPrice(offer), 10))?green:lgray);
            binding.sell1.setTextColor(game.canSell(new TradeAttempt(offer, shopManager.calcPrice(offer), 1))?green:lgray);
            binding.sellX.setTextColor(game.canSell(new TradeAttempt(offer, shopManager.calcPrice(offer), have))?green:lgray);

            // Hidden first so a recycled row never keeps a best price that does not belong to this
            // offer.
            binding.bestprice.setVisibility(View.GONE);
            // The best price is shown when the player carries trading equipment or any active
            // advantage reports that all prices are known.
            if(game.getPlayer().getInventory().find("equipment","trading") != null
                || game.getGameData().getActiveAdvantages().stream().anyMatch(adv->AdvantageManager.forType(adv).allPricesKnown())) {
                // Searches the accessible sectors for offers of the type returned by opposite()
                // for the same item. With no match, best is null and the label stays hidden.
                Offer best = shopManager.findBestOffer(offer.getOfferType().opposite(), game.getAccessibleSectors(),
                        offer.getType(), offer.getSubtype());
                if(best!=null) {
                    binding.bestprice.setVisibility(View.VISIBLE);
                    // The label joins the best-price string, the sector of the best offer and that
                    // offer's price as calcPrice computes it.
                    String text = (binding.getRoot().getResources().getString(R.string.best_price)) + ": " + best.getSector() + " " + shopManager.calcPrice(best);
                    binding.bestprice.setText(text);
                }
            }
        }
    }
}
