/*
 * Binds DoaRecord items to list rows and turns each row into a link into the reader. ArrayAdapter
 * fills the row's title view from each record's toString. getView then attaches a click listener
 * that starts PageActivity with the tapped record's id, asking for the first row of the first page
 * without a highlight.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import data.DoaRecord;

import ir.drararia.SmartSahife.PageActivity;
import ir.drararia.SmartSahife.R;

import java.util.ArrayList;

/**
 * Shows doa titles in R.layout.doa_row. Tapping a row opens PageActivity at the start of that doa.
 */
public class DoaAdapter extends ArrayAdapter<DoaRecord> {

    public DoaAdapter(Context context, int textViewResourceId, ArrayList<DoaRecord> records) {
        // The row layout is fixed here. textViewResourceId only picks the TextView inside doa_row
        // that receives each record's toString.
        super(context, R.layout.doa_row, textViewResourceId, records);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // getItem reads the filtered list, so the tapped row is the one shown
        final DoaRecord record = getItem(position);
        // A fresh listener is set on every call, so a recycled convertView never keeps the
        // listener, and the record, of the row it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PageActivity.class);
                intent.putExtra("Row", 1);
                intent.putExtra("Page", 1);
                intent.putExtra("Doa", record.id);
                // Select 0 makes PageActivity open the row without highlighting its Arabic text,
                // though it still saves that row as the last-read position.
                intent.putExtra("Select", 0);
                intent.putExtra("PlayLoad", false);
                getContext().startActivity(intent);
            }
        });
        return view;
    }
}
