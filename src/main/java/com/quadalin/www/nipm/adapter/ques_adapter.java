/*
 * Lists feedback questions in design_feedback rows, each with an answer field whose text is kept
 * in the question table of the local NIPM_db database. Binding loads the stored answer for the
 * row's id. A text watcher, set up once per holder, writes every change back under the holder's
 * current id, inserting a row the first time and updating it afterward. An empty answer is stored
 * as the text 'null' and shown again as an empty field.
 */
package com.quadalin.www.nipm.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.list.gen_ques_list;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class ques_adapter extends RecyclerView.Adapter<ques_adapter.ViewHolder> implements View.OnClickListener {
    List<gen_ques_list> gen_ques_lists;
    private Context context;
    private ImageLoader imageLoader;

    public ques_adapter(List<gen_ques_list> gen_ques_lists, Context context) {
        this.gen_ques_lists = gen_ques_lists;
        this.context = context;
    }

    @Override
    public ques_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_feedback, parent, false);
        return new ques_adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ques_adapter.ViewHolder holder, int position) {
        gen_ques_list list = gen_ques_lists.get(position);
        holder.question.setText(list.getQuestion());
        // The id must be set before the answer text below, because that setText fires the watcher,
        // which saves under holder.id. If the old id were still there, the loaded answer would be
        // written to the previously bound question.
        holder.id = list.getId();
        // The answer field shows this question's stored answer, not what the recycled row held.
        SQLiteDatabase db = context.openOrCreateDatabase("NIPM_db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS question(id varchar,question varchar,answer varchar);");
        Cursor c = db.rawQuery("SELECT answer FROM question where id = ?", new String[]{holder.id});
        // A missing row and a stored 'null' both end up as an empty field.
        String answer = c.moveToFirst() ? c.getString(0) : "null";
        c.close();
        db.close();
        // This setText also runs afterTextChanged, so binding a question alone creates its row,
        // with 'null' if nothing was typed yet.
        holder.answer.setText(answer.equals("null") ? "" : answer);

    }


    @Override
    public int getItemCount() {
        return gen_ques_lists.size();
    }

    @Override
    public void onClick(View v) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView question, answer;
        String id;
        SQLiteDatabase db;


        ViewHolder(View v) {
            super(v);
            question = (TextView) v.findViewById(R.id.question);
            answer = (TextView) v.findViewById(R.id.answer);

            // Saves the typed answer locally on every change
            answer.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    db = context.openOrCreateDatabase("NIPM_db", Context.MODE_PRIVATE, null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS question(id varchar,question varchar,answer varchar);");

                    try {
                        Cursor c = db.rawQuery("SELECT * FROM question where id = ?", new String[]{id});
                        // An existing row for this id is updated; otherwise a row is inserted with
                        // the question text currently shown. This keeps one row per id on this
                        // path.
                        if (c.getCount() > 0) {

                            if (answer.getText().toString().isEmpty()) {

                                // Empty input is written as the text 'null', which
                                // onBindViewHolder turns back into an empty field.
                                db.execSQL("UPDATE question SET answer = 'null' where id = ?", new Object[]{id});
                            } else {
                                db.execSQL("UPDATE question SET answer = ? where id = ?", new Object[]{answer.getText().toString(), id});
                            }

                        } else {
                            if (answer.getText().toString().isEmpty()) {
                                db.execSQL("INSERT INTO question VALUES(?,?,'null');", new Object[]{id, question.getText().toString()});
                            } else {
                                db.execSQL("INSERT INTO question VALUES(?,?,?);", new Object[]{id, question.getText().toString(), answer.getText().toString()});
                            }
                        }
                        c.close();
                    } catch (Exception e) {
                        // Errors from the query or the writes are swallowed, and the database is
                        // still closed afterward.
                        e.getStackTrace();
                    }
                    db.close();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }

    }


}
