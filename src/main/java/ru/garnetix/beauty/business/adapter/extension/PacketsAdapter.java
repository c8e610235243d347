/*
 * Lists packets as single-choice radio rows, each with its title and sum, and keeps one position
 * selected. Tapping a row's radio button moves the selection and rebinds all rows. The selected
 * packet's id is captured during binding and read back through getIdPacket.
 */
package ru.garnetix.beauty.business.adapter.extension;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.Packet;

public class PacketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<Packet> packets;
    /**
     * Set only while the selected row is being bound, so it stays 0 until that row has been bound
     * at least once.
     */
    private int idSelectedPacket;

    public PacketsAdapter(ArrayList<Packet> packets) {
        this.packets = packets;
    }

    /**
     * Starts at 0, so the first packet is checked before any tap.
     */
    private int lastSelectedPosition = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_extension_packet, parent, false);
        return new PacketHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PacketHolder packetHolder = (PacketHolder) holder;
        Packet packet = packets.get(position);

        packetHolder.title.setText(packet.getTitle());
        packetHolder.summa.setText(String.format("%d", packet.getSumma()));
        packetHolder.title.setChecked(lastSelectedPosition == position);
        if (lastSelectedPosition == position) {
            idSelectedPacket = packet.getId();
        }
    }

    @Override
    public int getItemCount() {
        return packets.size();
    }

    public void setItems(List<Packet> list) {
        // Empties and refills the list given to the constructor, so the caller's list changes too.
        packets.clear();
        packets.addAll(list);
        notifyDataSetChanged();
    }

    public int getIdPacket() {
        return idSelectedPacket;
    }

    class PacketHolder extends RecyclerView.ViewHolder {
        private final RadioButton title;
        private final TextView summa;

        PacketHolder(View view) {
            super(view);
            title = view.findViewById(R.id.packet_title);
            summa = view.findViewById(R.id.packet_sum);
            title.setOnClickListener(v -> {
                // Moving the selection rebinds every row, so the previous radio button is
                // unchecked and idSelectedPacket picks up the new packet.
                lastSelectedPosition = getAdapterPosition();
                notifyDataSetChanged();
            });
        }
    }
}
