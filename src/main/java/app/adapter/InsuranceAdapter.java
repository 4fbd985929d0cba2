package app.adapter;

import android.content.Context;

import com.app.supermulti.Dto.Response.getmarginrateres_dto;

import java.util.List;

/** The insurance margins of the margin-rate screen, one row per operator. */
public class InsuranceAdapter extends MarginRowAdapter {
    public InsuranceAdapter(Context context, List<getmarginrateres_dto.Record> records) {
        super(records);
    }
}
