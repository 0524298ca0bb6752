/*
 * Builds one waiting passenger group for a station. spawn draws a group size from the station's
 * capacity and picks a type, either from the station's allowed subtypes or by weighted chance. It
 * clamps the size to that type's limits, adds a ship-condition requirement where the type sets
 * one, asks the game for a destination, and prices the ticket. A null result means nothing
 * spawned, because capacity was not positive or no destination was found.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.PassengerStation;
import de.elvevio.android.secretgalaxy.model.Sector;
import de.elvevio.android.secretgalaxy.model.ShipConditionRequirement;
import de.elvevio.android.secretgalaxy.model.WaitingPassenger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Passenger generation depending on station
 *
 */
public class PassengerFactory {

    /**
     * Per-type tuning. factor scales the ticket price, and only types with a factor above zero
     * enter the random pick. The pick weight is 5 minus rarity copies, so rarity above 5 makes
     * nCopies throw. A minCondition above zero becomes a boarding requirement, and the group
     * bounds clamp the drawn count.
     */
    enum PassengerTypeInfo {
        business(2,3,70,0,1,1,4),
        politician(3,3,80,0,2,1,4),
        stranger(2,2,0,0,2,1,4),
        tourist(1,1,0,20,0,1,4),
        celebrity(6,4,90,40,0,1,4),
        researcher(1,3,0,0,0,1,1),
        inspector(0,1,0,0,0,1,1),
        worker(-5,4,0,0,0,3,3);
        private final int factor;
        private final int rarity;
        private final int minCondition;
        private final int pollution;
        private final int secret;
        private final int minGroupSize;
        private final int maxGroupSize;
        PassengerTypeInfo(int factor, int rarity, int minCondition, int pollution, int secret, int minGroupSize, int maxGroupSize) {
            this.factor = factor;
            this.rarity = rarity;
            this.minCondition = minCondition;
            this.pollution = pollution;
            this.secret = secret;
            this.minGroupSize = minGroupSize;
            this.maxGroupSize = maxGroupSize;
        }

        public int getMinCondition() {
            return minCondition;
        }

        public int getPollution() {
            return pollution;
        }

        public int getSecret() {
            return secret;
        }

        public int getMinGroupSize() {
            return minGroupSize;
        }

        public int getMaxGroupSize() {
            return maxGroupSize;
        }
    }

    private final TheGame theGame;
    private final Random rnd = new Random();

    public PassengerFactory(TheGame theGame) {
        this.theGame = theGame;
    }

    public WaitingPassenger spawn(Sector origin, PassengerStation station, int pax) {
        if(pax<=0) return null;
        WaitingPassenger passenger = new WaitingPassenger();

        int count = 1;
        // nextInt(pax) yields 0..pax-1, so count lands in 1..pax; pax 4 gives 1 to 4.
        if(pax!=1) count += rnd.nextInt(pax);

        passenger.setCount(count);

        passenger.setBirthday(new Stardate(theGame.getElapsedTime()).totalDays());

        PassengerTypeInfo passengerTypeInfo;
        // A non-empty restriction list is sampled uniformly. Each entry must equal an enum
        // constant name or valueOf throws, and this path can also yield inspector or worker.
        if (station.getSubtypeRestriction()!=null && station.getSubtypeRestriction().length!=0) {
            passenger.setSubtype(station.getSubtypeRestriction()[rnd.nextInt(station.getSubtypeRestriction().length)]);
            passengerTypeInfo = PassengerTypeInfo.valueOf(passenger.getSubtype());
        } else {
            // weighted pick: rarer types get fewer entries, types without positive factor none
            List<PassengerTypeInfo> typeList = new ArrayList<>();
            Arrays.stream(PassengerTypeInfo.values()).forEach(t -> {
                if(t.factor>0) typeList.addAll(Collections.nCopies(5-t.rarity,t));
            });

            // With the current table the list has 14 entries: tourist 4, stranger 3, business,
            // politician and researcher 2 each, and celebrity 1. An empty list would make nextInt
            // throw.
            passengerTypeInfo = typeList.get(rnd.nextInt(typeList.size()));
            passenger.setSubtype(passengerTypeInfo.name());
        }

        // Clamping happens after the draw: worker groups always end at 3 and researcher or
        // inspector groups at 1, while a drawn 6 for business becomes 4.
        if(passenger.getCount()< passengerTypeInfo.minGroupSize) {
            passenger.setCount(passengerTypeInfo.minGroupSize);
        }

        if(passenger.getCount() > passengerTypeInfo.maxGroupSize) {
            passenger.setCount(passengerTypeInfo.maxGroupSize);
        }

        if(passengerTypeInfo.minCondition>0)
            passenger.setBoardingRequirement(new ShipConditionRequirement(passengerTypeInfo.minCondition));

        String destination = theGame.getRandomPassengerDestination(station,passenger.getSubtype());
        // The partly built passenger is discarded when no destination exists for this station and
        // subtype.
        if(destination==null) {
            return null;
        }
        passenger.setDestination(destination);

        passenger.setTicketPrice(calcTicketPrice(station,passenger,passengerTypeInfo,origin));

        return passenger;
    }

    private int calcTicketPrice(PassengerStation station, WaitingPassenger passenger, PassengerTypeInfo passengerTypeInfo, Sector origin) {
        // Example: business (factor 2), 3 passengers and distance factor 3 give 2*5*3*3 = 90;
        // inspector's factor 0 gives 0.
        return passengerTypeInfo.factor*5*passenger.getCount()*distanceFactor(origin,passenger.getDestination());
    }

    /**
     * Buckets the distance between the origin and destination sectors: below 2 gives 1, 2-4 gives
     * 2, 5-9 gives 3, 10-19 gives 4, and 20 or more gives 5.
     */
    private int distanceFactor(Sector origin, String id) {
        int distance = theGame.calcDistance(theGame.getCoords(origin),theGame.getCoords(theGame.getSectorById(id)));
        if(distance<2) return 1;
        if(distance<5) return 2;
        if(distance<10) return 3;
        if(distance<20) return 4;
        return 5;
    }
}
