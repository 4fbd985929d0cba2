package app.adapter;

import android.content.Context;

import com.app.supermulti.Dto.Response.getmarginrateres_dto;

import java.util.List;

/** The PAN coupon margins of the margin-rate screen, one row per operator. */
public class MarginAdapter extends MarginRowAdapter {
    public MarginAdapter(Context context, List<getmarginrateres_dto.Record> records) {
        super(records);
    }
}
