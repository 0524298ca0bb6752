/*
 * Prices shop offers and searches the scenario's sectors for matching trades. calcPrice is the
 * single price source: an explicit offer price wins. Otherwise the static default table is scaled
 * by the offer's price factor, a markup on buy offers and an optional ore discount. findOffersFor
 * walks sectors, cards, actions and traders, and both gatherTraderoutes and findBestOffer build on
 * it and on calcPrice.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.Card;
import de.elvevio.android.secretgalaxy.model.DefaultItemPricing;
import de.elvevio.android.secretgalaxy.model.Item;
import de.elvevio.android.secretgalaxy.model.Offer;
import de.elvevio.android.secretgalaxy.model.OfferType;
import de.elvevio.android.secretgalaxy.model.Scenario;
import de.elvevio.android.secretgalaxy.model.Sector;
import de.elvevio.android.secretgalaxy.model.Traderoute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ShopManager {

    private final TheGame game;

    // base prices used when an offer has no explicit price
    private static final DefaultItemPricing[] DEFAULT_ITEM_PRICINGS = new DefaultItemPricing[] {
            new DefaultItemPricing("ore", "neodym", 69),
            new DefaultItemPricing("ore", "platinum", 20),
            new DefaultItemPricing("ore", "curium", 105),
            new DefaultItemPricing("ore", "germanium", 45),
            new DefaultItemPricing("mineral", "fluorite", 20),
            new DefaultItemPricing("mineral", "cryophyte", 189),
            new DefaultItemPricing("material", "prefabricated_parts", 99),
            new DefaultItemPricing("product", "joybot", 799),
            new DefaultItemPricing("food", "algae", 5),
            new DefaultItemPricing("food", "erari_beer", 6),
            new DefaultItemPricing("food", "chili_peas", 3),
            new DefaultItemPricing("food", "corn", 2),
            new DefaultItemPricing("food", "instantfastfood", 3),
            new DefaultItemPricing("food", "mammoth_ham", 8),
            new DefaultItemPricing("food", "pickledtentacles", 11),
            new DefaultItemPricing("food", "sea_snake_slime", 2220),
            new DefaultItemPricing("food", "lintawox", 4980),
            new DefaultItemPricing("drive", "impulse2", 650),
            new DefaultItemPricing("container", "ore", 250),
            new DefaultItemPricing("equipment", "trading", 1320),
            new DefaultItemPricing("garbage", "scrap", 3),
            new DefaultItemPricing("data_carrier", "encrypted", 30),
            new DefaultItemPricing("equipment", "mining", 130),
            new DefaultItemPricing("equipment", "hacking", 150),
            new DefaultItemPricing("alien_clothing", "ulpur_pullover", 130),
            new DefaultItemPricing("scientific_probe", "algae", 40)
    };



    public ShopManager(TheGame game) {
        this.game = game;
    }

    public int calcPrice(Offer offer) {
        // A non-zero explicit price is returned unchanged; zero means the offer has no price of
        // its own and the default table is used.
        if(offer.getPrice()!=0) {
            return offer.getPrice();
        }

        // The first table entry the offer matches supplies the base value, so table order decides
        // between overlapping entries.
        DefaultItemPricing itemPricing = Arrays.stream(DEFAULT_ITEM_PRICINGS)
                .filter(p->offer.matches(p.getType(), p.getSubtype()))
                .findFirst().orElse(null);
        // An item with no explicit price and no table entry is priced at 0.
        if(itemPricing==null) {
            return 0;
        }

        // The 10% ore discount applies only to sell offers, and only while the TRADEDISCOUNT_ORE
        // advantage is active.
        float discount = 1;
        if(offer.getOfferType().equals(OfferType.sell) && itemPricing.getType().equals("ore") &&
                game.getGameData().hasActiveAdvantage(AdvantageManager.Advantage.TRADEDISCOUNT_ORE)) {
            discount=0.9f;
        }

        // Example for neodym ore, base 69, price factor 1: a discounted sell offer gives round(69
        // × 1 × 0.9) = round(62.1) = 62, and a buy offer gives round(69 × 1.1) = round(75.9) = 76.
        return Math.round(offer.getPriceFactor()*itemPricing.getValue() * buySellFactor(offer)
                * discount);
    }

    /**
     * Buy offers are raised by 10%; sell offers keep the base value.
     */
    private float buySellFactor(Offer offer) {
        return offer.getOfferType().equals(OfferType.sell) ? 1f : 1.1f;
    }

    /**
     * Pairs every sell offer in every sector with every buy offer anywhere in the scenario for the
     * same item, recording both sectors, both traders and both prices. Results go into a HashSet,
     * so routes that are equal by Traderoute's equality collapse into one.
     */
    public Collection<Traderoute> gatherTraderoutes(Scenario scenario) {
        Collection<Traderoute> tradeRoutes = new HashSet<>();
        for(Sector s : scenario.getMap().values()) {
            for(Card c : s.getCards()) {
                for(Action a : c.getActions()) {
                    if(a.getTrader()!=null) {
                        for(Offer o : a.getTrader().getOffers()) {
                            if(o.getOfferType() == OfferType.sell) {
                                // Buyers are searched across every sector in the scenario map.
                                Collection<Offer> buyers = findOffersFor(OfferType.buy, scenario.getMap().values(), o.getAsItem());
                                for(Offer b : buyers) {
                                    tradeRoutes.add(new Traderoute(s.getId(), b.getSector(),
                                            a.getTrader().getId(), b.getTrader(),
                                            o.getType(), o.getSubtype(),
                                            calcPrice(o), calcPrice(b)
                                            ));
                                }
                            }
                        }
                    }
                }
            }
        }
        return tradeRoutes;
    }

    /**
     * Collects offers of the given type whose type and subtype match the item. Each match is
     * stamped with its trader id and sector id on the offer object itself, which is what lets
     * callers read getSector and getTrader afterwards.
     */
    private Collection<Offer> findOffersFor(OfferType offerType, Collection<Sector> searchScope, Item item) {
        Collection<Offer> offers = new HashSet<>();
        for(Sector s : searchScope) {
            for(Card c : s.getCards()) {
                for(Action a : c.getActions()) {
                    if(a.getTrader()!=null) {
                        for(Offer o : a.getTrader().getOffers()) {
                            if(o.getOfferType() == offerType && o.matches(item.getType(), item.getSubtype())) {
                                o.setTrader(a.getTrader().getId());
                                o.setSector(s.getId());
                                offers.add(o);
                            }
                        }
                    }
                }
            }
        }
        return offers;
    }

    /**
     * Sorts matches by calcPrice from highest to lowest. For buy offers the first, highest-paying
     * one is returned; otherwise the last, cheapest one is returned. Returns null when nothing
     * matches.
     */
    public Offer findBestOffer(OfferType offerType, Collection<Sector> searchScope, String type, String subtype) {
        // A probe Item carrying the type and subtype lets findOffersFor match against it.
        List<Offer> offers = new ArrayList<>(findOffersFor(offerType, searchScope, new Item("", type, subtype)));
        if(offers.isEmpty()) return null;
        Collections.sort(offers, (o1,o2)->calcPrice(o2)-calcPrice(o1));
        if(offerType==OfferType.buy) {
            return offers.get(0);
        } else {
            return offers.get(offers.size()-1);
        }
    }

}
