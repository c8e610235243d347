/*
 * Edits a list of level items in rows, each with three number fields for cashback, check and more.
 * Text typed into a field is written at once into the item at that row's position. Each bind
 * detaches the row's previous watchers before filling the fields and attaching new ones.
 * deleteItem removes a row, rebinds the rows after it, and shows a Snackbar whose action puts the
 * item back at its old index. Only the most recent deletion can be undone.
 */
package ru.garnetix.beauty.business.adapter.bonus;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.bonus.LevelItem;

public class LevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object the caller passed in. Edits, setItems, deletions and undo change it in
     * place, so the caller's reference sees them.
     */
    public ArrayList<LevelItem> list;
    /**
     * Holds only the last deleted item. A second delete before undo replaces it, and the first
     * item can no longer be restored.
     */
    private LevelItem mRecentlyDeletedItem; // Deleted item
    private int mRecentlyDeletedItemPosition; // Position of deleted item in data list

    private View viewFragment;


    public LevelAdapter(ArrayList<LevelItem> list, View viewFragment) {
        this.viewFragment = viewFragment;
        this.list = list;
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_item, parent, false);
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        LevelViewHolder levelViewHolder = (LevelViewHolder) holder;
        LevelItem bonusuItem = list.get(position);

        // The watchers of the item this row showed before go, so that neither the texts set
        // below nor later typing reach that item.
        levelViewHolder.cashback.removeTextChangedListener(levelViewHolder.cashbackWatcher);
        levelViewHolder.check.removeTextChangedListener(levelViewHolder.checkWatcher);
        levelViewHolder.more.removeTextChangedListener(levelViewHolder.moreWatcher);
        // Set while no watcher is attached, so filling the field does not write back into the
        // list.
        levelViewHolder.cashback.setText(bonusuItem.getCashback() + "");


        // Writes go to list.get(position) with the position from this bind. This stays correct
        // only because rows are rebound whenever positions shift.
        levelViewHolder.cashback.addTextChangedListener(levelViewHolder.cashbackWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null) {
                    // An empty cashback field leaves the stored cashback unchanged, unlike check
                    // and more, which drop to 0.
                    if (s.length() != 0) {
                        // Values over 100 are capped. Typing 150 resets the text to 100, which
                        // fires this watcher again with 100, stores 100 and stops there.
                        if (Integer.parseInt(String.valueOf(s)) > 100) {
                            levelViewHolder.cashback.setText("100");
                            list.get(position).setCashback(100);
                        } else {
                            list.get(position).setCashback(Integer.parseInt(String.valueOf(s)));
                        }
                    }
                }


            }
        });


        // A zero check value is not written into the field: it is left empty.
        if (!(bonusuItem.getCheck() == 0)) {
            levelViewHolder.check.setText(bonusuItem.getCheck() + "");
        } else {
            levelViewHolder.check.setText("");
        }

        // Check is parsed as a float, so a decimal value is accepted here, while cashback and more
        // are parsed as integers.
        levelViewHolder.check.addTextChangedListener(levelViewHolder.checkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null) {
                    if (s.length() != 0) {
                        list.get(position).setCheck(Float.parseFloat(String.valueOf(s)));
                    } else {
                        list.get(position).setCheck(0);
                    }
                }


            }
        });


        // Like check, a zero value is shown as an empty field, and clearing the field stores 0.
        if (!(bonusuItem.getMore() == 0)) {
            levelViewHolder.more.setText(bonusuItem.getMore() + "");
        } else {
            levelViewHolder.more.setText("");
        }


        levelViewHolder.more.addTextChangedListener(levelViewHolder.moreWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null) {
                    if (s.length() != 0) {
                        list.get(position).setMore(Integer.parseInt(String.valueOf(s)));
                    } else {
                        list.get(position).setMore(0);
                    }
                }


            }
        });

    }

    /**
     * Clears and refills the shared list rather than replacing the reference.
     */
    public void setItems(List<LevelItem> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class LevelViewHolder extends RecyclerView.ViewHolder implements TextView.OnEditorActionListener {

        private EditText more;
        private EditText check;
        private EditText cashback;
        private TextWatcher moreWatcher;
        private TextWatcher checkWatcher;
        private TextWatcher cashbackWatcher;


        LevelViewHolder(View itemView) {
            super(itemView);

            this.more = itemView.findViewById(R.id.more);
            this.check = itemView.findViewById(R.id.check);
            this.cashback = itemView.findViewById(R.id.cashback);

            more.setOnEditorActionListener(this);
            check.setOnEditorActionListener(this);
            cashback.setOnEditorActionListener(this);
        }


        /**
         * Any editor action on the three fields hides the soft keyboard. Returning false lets the
         * default handling of the action go on.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            InputMethodManager in = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(v.getWindowToken(), 0);

            return false;
        }
    }


    public void deleteItem(int position) {
        mRecentlyDeletedItem = list.get(position);
        mRecentlyDeletedItemPosition = position;
        // The item is saved first so undoDelete can put it back at the same index.
        list.remove(position);
        notifyItemRemoved(position);
        // The rows below move up a place and are bound again, so their fields edit their own items.
        notifyItemRangeChanged(position, list.size() - position);
        showUndoSnackbar();
    }

    private void showUndoSnackbar() {
        // Anchored to the fragment's view passed in the constructor, with the undo action on the
        // Snackbar button.
        Snackbar snackbar = Snackbar.make(viewFragment, R.string.discount_status_deleted,
                Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.cancel, v -> undoDelete());
        snackbar.show();
    }

    private void undoDelete() {
        // Inserts at the saved index, which must still be within the list. Later deletions or
        // setItems can shift or shrink it.
        list.add(mRecentlyDeletedItemPosition,
                mRecentlyDeletedItem);
        notifyItemInserted(mRecentlyDeletedItemPosition);
        // Rebinds from the restored index to the end so every watcher after it points at its
        // item's new position.
        notifyItemRangeChanged(mRecentlyDeletedItemPosition, list.size() - mRecentlyDeletedItemPosition);
    }
}
