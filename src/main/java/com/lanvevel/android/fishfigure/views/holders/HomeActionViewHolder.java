/*
 * A RecyclerView holder for one home-screen cell. The constructor inflates the cell layout and
 * binds its icon and title. bindButton fills them from a HomeButtons value, which lets one holder
 * be reused for different buttons.
 */
package com.lanvevel.android.fishfigure.views.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.models.enums.HomeButtons;

public class HomeActionViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.ff_view_home_cell_icon) protected ImageView iconImageView;
    @Bind(R.id.ff_view_home_cell_title) protected TextView titleTextView;

    /**
     * The cell is inflated with attachToRoot false because RecyclerView attaches item views
     * itself. Binding uses itemView, the view just passed to super.
     */
    public HomeActionViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater.inflate(R.layout.ff_view_home_cell, viewGroup, false));
        ButterKnife.bind(this, this.itemView);
    }

    /**
     * The icon comes from getImage as an image resource and the label from getText. Both are
     * overwritten on every call, so a recycled cell keeps nothing from its previous button.
     */
    public final void bindButton(HomeButtons buttonModel) {
        iconImageView.setImageResource(buttonModel.getImage());
        titleTextView.setText(buttonModel.getText());
    }
}
