/*
 * Shows a station's waiting passengers in a RecyclerView and lets the player embark them. Count
 * and rows are read live from the station's array, so replacing that array and calling
 * notifyDataSetChanged refreshes the list. Each row's embark button posts an EMBARK_PASSENGER
 * event on the default EventBus and removes that passenger from the station.
 */
package de.elvevio.android.secretgalaxy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.databinding.ItemPassengerBinding;
import de.elvevio.android.secretgalaxy.events.GameEvent;
import de.elvevio.android.secretgalaxy.model.PassengerStation;
import de.elvevio.android.secretgalaxy.model.WaitingPassenger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WaitingPassengersAdapter extends RecyclerView.Adapter<WaitingPassengersAdapter.WaitingPassengersViewHolder> {

    private final PassengerStation passengerStation;
    private final TheGame theGame;

    public WaitingPassengersAdapter(PassengerStation passengerStation, TheGame theGame) {
        this.passengerStation = passengerStation;
        this.theGame = theGame;
    }

    @Override
    public WaitingPassengersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPassengerBinding binding = ItemPassengerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new WaitingPassengersViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(WaitingPassengersViewHolder holder, final int position) {
        // Position indexes straight into the station's current array, so it must stay in step with
        // getItemCount.
        holder.bind(passengerStation.getWaitingPassengers()[position]);
    }

    @Override
    public int getItemCount() {
        return passengerStation.getWaitingPassengers().length;
    }

    /**
     * Embarks only when the player ship's free seats cover the whole group; otherwise the click
     * does nothing. Example: 3 free seats and a count of 4 skip the event and keep the list
     * unchanged.
     */
    private void embarkPassenger(final WaitingPassenger clickedPassenger) {
        int availableSeats = theGame.getShipManager().availableSeats(theGame.getPlayerShip());
        if(availableSeats>=clickedPassenger.getCount()) {
            EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.EMBARK_PASSENGER, clickedPassenger));
            List<WaitingPassenger> passengers = new ArrayList<>();
            for (WaitingPassenger passenger : passengerStation.getWaitingPassengers()) {
                // Removal compares by identity, so an equal but distinct passenger object stays in
                // the list.
                if (passenger != clickedPassenger) passengers.add(passenger);
            }
            passengerStation.setWaitingPassengers(passengers.toArray(new WaitingPassenger[passengers.size()]));
            notifyDataSetChanged();
        }
    }

    public class WaitingPassengersViewHolder extends RecyclerView.ViewHolder {
        private final ItemPassengerBinding binding;

        public WaitingPassengersViewHolder(ItemPassengerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final WaitingPassenger passenger) {
            binding.passengerType.setText(R.string.itemtype_passenger);
            int stringId = binding.getRoot().getResources().getIdentifier("itemsubtype_"+passenger.getSubtype(), "string", "de.elvevio.android.secretgalaxy");
            binding.passengerSubtype.setText(stringId);
            // The image suffix comes from the count, capped at 4: a count of 1 gives no suffix, 3
            // gives "3" and 7 gives "4", so seven passengers look up item_passenger_ plus the
            // subtype plus "4".
            String numbering = passenger.getCount()>1?Integer.toString(passenger.getCount()<=4?passenger.getCount():4):"";
            int resourceId = binding.getRoot().getResources().getIdentifier("item_passenger_"+passenger.getSubtype()+numbering, "mipmap", "de.elvevio.android.secretgalaxy");
            // getIdentifier returns 0 when no such mipmap exists, so the generic image is the
            // fallback.
            if(resourceId==0) resourceId = R.mipmap.item_passenger_generic;
            binding.passengerImage.setImageResource(resourceId);
            binding.passengerDestination.setText(passenger.getDestination());
            binding.passengerTicketprice.setText("Cr="+passenger.getTicketPrice());
            binding.passengerCount.setText(passenger.getCount()+"x");

            // If the boarding requirements fail, the button is hidden and the too-dirty notice
            // shown; if they pass, the button shows but is enabled only when canEmbarkPassenger
            // agrees.
            boolean showOnlyEmbarkButton = theGame.checkRequirements(passenger.getBoardingRequirement());
            binding.shipIsTooDirty.setVisibility(showOnlyEmbarkButton?View.GONE:View.VISIBLE);
            binding.embarkButton.setVisibility(showOnlyEmbarkButton?View.VISIBLE:View.GONE);
            binding.embarkButton.setEnabled(theGame.canEmbarkPassenger(passenger));
            binding.embarkButton.setOnClickListener(view -> embarkPassenger(passenger));
        }
    }
}
