package app.adapter;

import android.content.Context;

import com.app.supermulti.Dto.Response.getmarginrateres_dto;

import java.util.List;

/** The prepaid margins of the margin-rate screen, one row per operator. */
public class OfferAdapter extends MarginRowAdapter {
    public OfferAdapter(Context context, List<getmarginrateres_dto.Record> records) {
        super(records);
    }
}
