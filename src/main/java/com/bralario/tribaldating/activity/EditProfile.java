package com.bralario.tribaldating.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bralario.tribaldating.R;
import com.bralario.tribaldating.adapter.SpinnerAdapter;
import com.bralario.tribaldating.database.SQLiteTD;
import com.bralario.tribaldating.model.Languages;
import com.bralario.tribaldating.model.city;
import com.bralario.tribaldating.model.state;
import com.bralario.tribaldating.model.tribal;
import com.bralario.tribaldating.network.AppController;
import com.bralario.tribaldating.network.URL;
import com.bralario.tribaldating.utils.CommanClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the listener for every multi-selection spinner, so all eight of them report to the
 * same selectedIndices and selectedStrings methods.
 */
public class EditProfile extends AppCompatActivity implements MultiSelectionSpinner.OnMultipleItemsSelectedListener{
	
	CommanClass cc;
	/**
	 * Single-choice spinners; each listener attached in onCreate copies the picked entry into the
	 * matching String field further down, and these spinners never hold the value themselves.
	 */
	NoDefaultSpinner spinner_profession,spinner_ethicity,spinner_national,spinner_build,spinner_height,spinner_height_inc,spinner_eye_color,
		spinner_hair_color,spinner_hair_len,spinner_figure,spinner_attractiveness,spinner_material_status,spinner_housing;
	NoDefaultSpinner spinner_living,spinner_relocate,spinner_car,spinner_pets,spinner_education,spinner_speciality;
	NoDefaultSpinner spinner_smoker,spinner_drinking,spinner_social_behavior,spinner_friends_describe,spinner_sense_of_humor,spinner_attend_religious;
	NoDefaultSpinner spinner_religion,spinner_intrusted,spinner_tribe;
	/**
	 * Multi-selection spinners whose items are names from a lookup list; the picks are read back
	 * as positions and mapped to ids only when a save is built.
	 */
	MultiSelectionSpinner spinner_preference,spinner_favorite_movie,spinner_music_type,spinner_reading_section,spinner_hobbies,spinner_must_have,spinner_speak;
	MultiSelectionSpinner spinner_Look_for;
	NoDefaultSpinner spinner_current_city;
	NoDefaultSpinner spinner_zodiac,spinner_current_state;
	RadioButton radioButton,radioButton1,radiobutton6,radiobutton7;
	EditText et_about_me,et_mobile,tv_goal,et_email,et_my_description,tv_on_the_first;
	TextView tv_age,tv_edu,tv_leisure;
	ProgressBar progress_bar;
	LinearLayout ll_linear;
	RadioGroup radiogroup_gender,radiogroup_wantkids;
	TextView et_name;
	/**
	 * Start date for the birth date picker, filled with today's date on each tap on the age label
	 * before the dialog is requested.
	 */
	Calendar cal;
	int to_year,to_month,to_day;
	/**
	 * Values the save request sends. Each one starts from the stored profile or from the first
	 * entry of its list, and a spinner pick overwrites it.
	 */
	String profession_data="",build_data="",eye_color_data="",hair_color_data="",hair_len_data="";
	String figure_data="",attractiveness_data="",material_status_data="",living_data="";
	String education_data="",preference_data="",smoker_data="",drinking_data="",social_behavior_data="",friends_describe_data="",sense_of_humor_data="";
	String stateid="",must_have_id="",Look_for_data="",movies_type_id="",music_typeid="",hobbyid="",languageid="",cityid="",religionid="",zoadiac_sign="";
	/**
	 * tribeid has no initializer, so it stays null until a stored tribe or the first entry of the
	 * tribe response supplies one.
	 */
	String national_heritage_id="",want_kid="",educationid="",specialityid="",tv_prefences_id="",professionid="",tribeid,heightfeet="",heightinch="";
	/**
	 * reading_id and housing_data also start as null rather than empty, and only get a value from
	 * the stored profile or the first list entry.
	 */
	String relocat="",has_car="",have_pets="",attend_religion="",reading_id,ethnicity="",housing_data,intristed_data="",gender="";
	/**
	 * Parallel lists: the names feed the spinner adapter and the objects hold the ids, built in
	 * the same loop so position i in one matches position i in the other.
	 */
	ArrayList<tribal> triballist;
	ArrayList<String> gettribelist;
	/**
	 * Stays null until the state response arrives, which is after onCreate has returned.
	 */
	ArrayList<state> statelist;
	ArrayList<String> getstatelist;
	/**
	 * Replaced whole on each city response, so a city position always refers to the list built for
	 * the latest state request.
	 */
	ArrayList<city> citylist;
	ArrayList<String> getcitylist;
	/**
	 * One adapter reference reused for each lookup spinner; every assignment creates a new
	 * adapter, so earlier spinners keep their own.
	 */
	SpinnerAdapter adapter;
	SQLiteTD dbcom;
	Cursor c;
	/**
	 * Lookup rows read from the local tables, each held as an id and a name in a Languages object
	 * whatever the table.
	 */
	ArrayList<Languages> educationlist,languageslist,nationallist,factorlist,specialitylist,hobbylist,movietypelist,musictypelist,professionlist,readingsectionlist,tvprefencelist,religionlist;
	
	/**
	 * Choice lists for the single spinners. A listener takes the picked position straight into the
	 * array behind its adapter, so the array order is also the order of the shown entries.
	 */
	String[] ethicity={"Caucasian /  White","Black","Asian","Latino / Hispanic","Mixed Race","Middle Eastern","Indian","Native American","Other"};
	String[] build={"Athletic /  toned","Average","BBW/BHM","Curvy","Fit","Heavyset","Muscular","Slender","Slim","Voluptuous","Stocky","Thick","Bodybuilder","Other"};
	/**
	 * Feet and inch choices are sent as the plain strings shown, such as "5" and "11".
	 */
	String[] height={"1","2","3","4","5","6","7"};
	String[] height_inc={"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20"};
	String[] eye_color={"Black","Blue","Brown","Green","Grey","Hazel","Depends on my mood"};
	String[] hair_color={"Auburn / red","Bald","Black","Blonde","Brown","Dark blonde","Dark brown","Grey","Light brown","Platinum","Salt and pepper","Silver","Other"};
	String[] hair_len={"Bald","Neck length","Short","Shoulder length","Very long","Waist length"};
	String[] figure={"Arms","Belly Button","Butt","Calves","Chest","Eyes","Feet","Hair","Hands","Legs","Lips","Neck","Smile"};
	String[] attractiveness={"Very attractive","Attractive","Average","Below average","Unattractive"};
	String[] material_status={"Single","In a relationship","Living together","Married","Divorced","Separated","Widowed"};
	String[] housing={"There is no noise","Friends come over occasionally","Friends come over often"};
	String[] living={"Alone","With Room mate","With parent","With kid","With pet"};
	String[] relocate={"Yes","No","May be"};
	String[] car={"No","Yes"};
	String[] pets={"No","Yes"};
	String[] zodaic={"Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius","Capricorn","Aquarius","Pisces"};
	/**
	 * Holds one entry and backs only the listener on spinner_preference, whose items come from
	 * tvprefencelist.
	 */
	String[] preference={"News"};
	String[] smoker={"I'll tell you later","Don't smoke","Quitting smoking","Smoke socially","Smoke regularly(5-10 a day)","Smoke heavily(10+ a day)"};
	String[] drinking={"I'll tell you later","Don't drink","Light / social drinker","Regular drinker","Heavy drinker","One or two"};
	String[] social_behavior={"I'll tell you later","Reserved","Shy","Boisterous","Loud","Observant","Anti-social","Friendly","Funny","Party starter","Fire starter","Flirtatious","Outgoing","Dark","Strange"};
	String[] friends_describe={"I'll tell you later","Friendly","Troublemaker","Someone they want to be","A troll","Cool","Perfect","Raunchy","Obscure","Goofy","I don't have any friends","A flirt"};
	String[] sense_of_humor={"I'll tell you later","Campy","Clever","Friendly","Goofy","Obscure","Slapstick","Raunchy","Sadistic","I never laugh"};
	String[] attend_religious={"Once in a week","Daily","Monthly","Occasionally"};
	String[] intrusted={"Hang out","Dating","Activity partner","Talk / email","Friends","Other relationship","Long term relationship","Intimate encounter"};

	/**
	 * Arrays.asList() with no arguments gives a fixed-size empty list. An empty list means no
	 * multi pick has been made, and the save then sends the stored id instead; selectedIndices
	 * swaps in new lists.
	 */
	List<String> list = Arrays.asList();
	List<String> mu_list = Arrays.asList();
	List<String> mo_list = Arrays.asList();
	List<String> mh_list = Arrays.asList();
	List<String> read_list = Arrays.asList();
	List<String> look_list = Arrays.asList();
	List<String> h_list = Arrays.asList();
	List<String> tv_list = Arrays.asList();
	
	/**
	 * Wires the whole screen in one pass: views, stored values, local lookup tables, defaults,
	 * network loads and then the listeners. The listeners come last so the defaults set above are
	 * in place before any pick can change them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_profile);

		// Both helpers are created before anything else because almost every later step reads
		// stored values or lookup tables through them.
		cc=new CommanClass(this);
		dbcom=new SQLiteTD(this);

		// The toolbar becomes the action bar, so the menu inflated in onCreateOptionsMenu appears
		// on it and the up arrow shows.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		ll_linear=(LinearLayout)findViewById(R.id.ll_linear);
		spinner_profession=(NoDefaultSpinner)findViewById(R.id.spinner_profession);
		spinner_ethicity=(NoDefaultSpinner)findViewById(R.id.spinner_ethicity);
		spinner_national=(NoDefaultSpinner)findViewById(R.id.spinner_national);
		spinner_build=(NoDefaultSpinner)findViewById(R.id.spinner_build);
		spinner_height=(NoDefaultSpinner)findViewById(R.id.spinner_height);
		spinner_height_inc=(NoDefaultSpinner)findViewById(R.id.spinner_height_inc);
		spinner_eye_color=(NoDefaultSpinner)findViewById(R.id.spinner_eye_color);
		spinner_hair_color=(NoDefaultSpinner)findViewById(R.id.spinner_hair_color);
		spinner_hair_len=(NoDefaultSpinner)findViewById(R.id.spinner_hair_len);
		spinner_figure=(NoDefaultSpinner)findViewById(R.id.spinner_figure);
		spinner_attractiveness=(NoDefaultSpinner)findViewById(R.id.spinner_attractiveness);
		spinner_material_status=(NoDefaultSpinner)findViewById(R.id.spinner_material_status);
		spinner_housing=(NoDefaultSpinner)findViewById(R.id.spinner_housing);
		spinner_living=(NoDefaultSpinner)findViewById(R.id.spinner_living);
		spinner_relocate=(NoDefaultSpinner)findViewById(R.id.spinner_relocate);
		spinner_car=(NoDefaultSpinner)findViewById(R.id.spinner_car);
		spinner_pets=(NoDefaultSpinner)findViewById(R.id.spinner_pets);
		spinner_education=(NoDefaultSpinner)findViewById(R.id.spinner_education);
		spinner_speciality=(NoDefaultSpinner)findViewById(R.id.spinner_speciality);
		spinner_preference=(MultiSelectionSpinner)findViewById(R.id.spinner_preference);
		spinner_favorite_movie=(MultiSelectionSpinner)findViewById(R.id.spinner_favorite_movie);
		spinner_music_type=(MultiSelectionSpinner)findViewById(R.id.spinner_music_type);
		spinner_reading_section=(MultiSelectionSpinner)findViewById(R.id.spinner_reading_section);
		spinner_hobbies=(MultiSelectionSpinner)findViewById(R.id.spinner_hobbies);
		spinner_smoker=(NoDefaultSpinner)findViewById(R.id.spinner_smoker);
		spinner_drinking=(NoDefaultSpinner)findViewById(R.id.spinner_drinking);
		spinner_social_behavior=(NoDefaultSpinner)findViewById(R.id.spinner_social_behavior);
		spinner_friends_describe=(NoDefaultSpinner)findViewById(R.id.spinner_friends_describe);
		spinner_sense_of_humor=(NoDefaultSpinner)findViewById(R.id.spinner_sense_of_humor);
		spinner_religion=(NoDefaultSpinner)findViewById(R.id.spinner_religion);
		spinner_attend_religious=(NoDefaultSpinner)findViewById(R.id.spinner_attend_religious);
		spinner_must_have=(MultiSelectionSpinner)findViewById(R.id.spinner_must_have);
		spinner_Look_for=(MultiSelectionSpinner)findViewById(R.id.spinner_Look_for);
		spinner_zodiac=(NoDefaultSpinner)findViewById(R.id.spinner_zodiac);
		spinner_speak=(MultiSelectionSpinner)findViewById(R.id.spinner_speak);
		spinner_intrusted=(NoDefaultSpinner)findViewById(R.id.spinner_intrusted);
		spinner_tribe=(NoDefaultSpinner)findViewById(R.id.spinner_tribe);
		spinner_current_state=(NoDefaultSpinner)findViewById(R.id.spinner_current_state);
		spinner_current_city=(NoDefaultSpinner)findViewById(R.id.spinner_current_city);
		
		et_name=(TextView)findViewById(R.id.et_name);
		et_email=(EditText)findViewById(R.id.et_email);
		et_mobile=(EditText)findViewById(R.id.et_mobile);
		et_my_description=(EditText)findViewById(R.id.et_my_description);
		tv_on_the_first=(EditText)findViewById(R.id.tv_on_the_first);
		tv_goal=(EditText)findViewById(R.id.tv_goal);
		et_about_me=(EditText)findViewById(R.id.et_about_me);
		tv_age=(TextView)findViewById(R.id.tv_age);
		tv_edu=(TextView)findViewById(R.id.tv_edu);
		tv_leisure=(TextView)findViewById(R.id.tv_leisure);
		progress_bar=(ProgressBar)findViewById(R.id.progress_bar);
		radiogroup_gender=(RadioGroup)findViewById(R.id.radiogroup_gender);
		radiogroup_wantkids=(RadioGroup)findViewById(R.id.radiogroup_wantkids);
		radioButton=(RadioButton)findViewById(R.id.radioButton);
		radioButton1=(RadioButton)findViewById(R.id.radioButton1);
		radiobutton6=(RadioButton)findViewById(R.id.radiobutton6);
		radiobutton7=(RadioButton)findViewById(R.id.radiobutton7);

		// The two section titles join two string resources with " & ", for example "Education &
		// Employment".
		tv_edu.setText(getString(R.string.education)+" & "+getString(R.string.employment));
		tv_leisure.setText(getString(R.string.leisure)+" & "+getString(R.string.fun));

		// The toolbar's back arrow behaves like the system back key and leaves without saving.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				onBackPressed();
			}
		});
		
		// Keeps the keyboard closed on entry even though the form opens with editable text fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// A stored birth date that cannot be parsed leaves the age label as it was; the exception
		// is caught and dropped.
		try {
			tv_age.setText(cc.dateConvert(cc.loadPrefString("dateofbirth")));
		} catch (ParseException e) {
		}

		String name = cc.loadPrefString("firstname");

		// Upper-cases only the first letter, so "abc" shows as "Abc"; the rest of the stored first
		// name is left as it is.
		et_name.setText(name.substring(0,1).toUpperCase() + name.substring(1));
		
		et_email.setText(cc.loadPrefString("email"));
		et_mobile.setText(cc.loadPrefString("contactno"));
		
		// Runs before the gender listener is attached, so checking a button here leaves gender
		// holding the stored form, such as "Male", not the lower-cased button text.
		if(cc.loadPrefString("gender").equals("Male")){

			radioButton.setChecked(true);
			gender=cc.loadPrefString("gender");

		}else if(cc.loadPrefString("gender").equals("Female")) {

			radioButton1.setChecked(true);
			gender=cc.loadPrefString("gender");

		}else if(cc.loadPrefString("gender").equals("")) {

			radioButton.setChecked(false);
			radioButton1.setChecked(false);
			gender=cc.loadPrefString("gender");

		}
		
		// Each tap resets the picker's start date to today; the dialog itself is built in
		// onCreateDialog.
		tv_age.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				cal = Calendar.getInstance();
				to_year = cal.get(Calendar.YEAR);
				to_month = cal.get(Calendar.MONTH);
				to_day = cal.get(Calendar.DAY_OF_MONTH);
				// Dialog id 0 is the only id onCreateDialog handles; the activity keeps the dialog
				// it made for this id and shows it again on later taps.
				showDialog(0);
			}
		});
		
		// A user pick stores the button text in lower case, so choosing the "Female" button sends
		// "female", while values loaded from storage keep their stored case.
		radiogroup_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	        @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
	        
            	RadioButton choose_gender = (RadioButton) group.findViewById(checkedId);
             
           	   // checkedId is -1 when the group is cleared, and that case keeps the last gender
           	   // instead of setting it to nothing.
           	   if (choose_gender != null && checkedId > -1) {
            	
            	   gender=""+choose_gender.getText().toString().toLowerCase();
        			Log.e("service gender",""+gender);

               }
	        }
	    });	
		
		// Same pattern as gender: the button text, lower-cased, becomes want_kid; the stored value
		// only checks a button later, when the profile response arrives.
		radiogroup_wantkids.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	        @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
	        
            	RadioButton want_kids = (RadioButton) group.findViewById(checkedId);
             
           	   if (want_kids != null && checkedId > -1) {
            	
           		   want_kid=""+want_kids.getText().toString().toLowerCase();
        			Log.e("service want_kid",want_kid);

               }
	        }
	    });	

		// Offline, none of the tribe, state or city lists are requested, and their spinners stay
		// without adapters until the screen is opened again.
		if(!cc.isConnectingToInternet()){
			cc.showToast(getString(R.string.no_internet));
		}else{
			makeJsongetTribals();
			makeJsongetState();
			// Cities are asked for the stored state id straight away, before the state list
			// exists, so the city spinner can fill without waiting for a state pick.
			makeJsongetCity(cc.loadPrefString("stateid"));
		}

		// Every lookup table is read the same way. Column 1 is the id and column 2 the shown name,
		// and both go into a Languages object whatever the table; each cursor is closed once read.
		c=dbcom.getEducation();
		educationlist=new ArrayList<Languages>();
		// moveToFirst then do-while reads every row, and the count test skips the loop for an
		// empty table, whose list then stays empty.
		if(c.getCount() != 0 && c != null) {
			c.moveToFirst();
			do {
				Languages data=new Languages();
				data.setTribeid(c.getString(1));
				data.setTribe_name(c.getString(2));
				educationlist.add(data);
			} while (c.moveToNext());
		}
		c.close();
		// Only the education spinner is guarded against an empty table; the other single lookup
		// spinners get an adapter even when their list is empty.
		if(!educationlist.isEmpty()){
			adapter=new SpinnerAdapter(this, 0, educationlist,"");
			spinner_education.setAdapter(adapter);
		}
		c=dbcom.getLanguages();
		languageslist=new ArrayList<Languages>();
		if(c.getCount() != 0 && c != null) {
			c.moveToFirst();
			do {
				Languages l=new Languages();
				l.setTribeid(c.getString(1));
				l.setTribe_name(c.getString(2));
				languageslist.add(l);
			} while (c.moveToNext());
		}
		c.close();

		// The multi spinners take plain names, in list order, so a picked position later indexes
		// straight back into languageslist to find the id.
		ArrayList<String> ar=new ArrayList<String>();

		for(int i=0; i< languageslist.size(); i++)
		{
			String data=languageslist.get(i).getTribe_name();
			ar.add(data);
		}
		spinner_speak.setItems(ar);
		// Registers this activity, so a change here triggers selectedIndices, which refreshes the
		// index lists of all eight multi spinners.
		spinner_speak.setListener(this);
		
		c=dbcom.getNational();
		nationallist=new ArrayList<Languages>();
		if(c.getCount() != 0 && c != null) {
			c.moveToFirst();
			do {
				Languages n=new Languages();
				n.setTribeid(c.getString(1));
				n.setTribe_name(c.getString(2));
				nationallist.add(n);
			} while (c.moveToNext());
		}
		c.close();
		// The national heritage spinner gets its adapter even with no rows, unlike education.
		adapter=new SpinnerAdapter(this, 0, nationallist,"");
		spinner_national.setAdapter(adapter);
		
		c=dbcom.getFactor();
		factorlist=new ArrayList<Languages>();
		if(c.getCount() != 0 && c != null) {
			c.moveToFirst();
			do {
				Languages f=new Languages();
				f.setTribeid(c.getString(1));
				f.setTribe_name(c.getString(2));
				factorlist.add(f);
			} while (c.moveToNext());
		}
		c.close();

		// One name list backs two spinners, "look for" and "must have", so a position in either
		// maps back into factorlist.
		ArrayList<String> look_for=new ArrayList<String>();

		for(int i=0; i< factorlist.size(); i++)
		{
			String data=factorlist.get(i).getTribe_name();
			look_for.add(data);
		}
		spinner_Look_for.setItems(look_for);
		spinner_Look_for.setListener(this);
		spinner_must_have.setItems(look_for);
		spinner_must_have.setListener(this);
		// Hobbies, movie types, music types, reading sections and TV preferences below all repeat
		// the read-then-names pattern used for languages.
		c=dbcom.getHobby();
		hobbylist=new ArrayList<Languages>();
		if(c.getCount() != 0 && c != null) {
			c.moveToFirst();
			do {
				Languages h=new Languages();
				h.setTribeid(c.getString(1));
				h.setTribe_name(c.getString(2));
				hobbylist.add(h);
			} while (c.moveToNext());
		}
		c.close();
		
		ArrayList<String> hobby=new ArrayList<String>();

		for(int i=0; i< hobbylist.size(); i++)
		{
			String data=hobbylist.get(i).getTribe_name();
			hobby.add(data);
		}
		spinner_hobbies.setItems(hobby);
		spinner_hobbies.setListener(this);
		c=dbcom.getMovieType();
		movietypelist=new ArrayList<Languages>();
		if(c.getCount() != 0 && c != null) {
			c.moveToFirst();
			do {
				Languages m=new Languages();
				m.setTribeid(c.getString(1));
				m.setTribe_name(c.getString(2));
				movietypelist.add(m);
			} while (c.moveToNext());
		}
		c.close();

		ArrayList<String> movies=new ArrayList<String>();

		for(int i=0; i< movietypelist.size(); i++)
		{
			String data=movietypelist.get(i).getTribe_name();
			movies.add(data);
		}
		spinner_favorite_movie.setItems(movies);
		spinner_favorite_movie.setListener(this);
		c=dbcom.getMusicType();
		musictypelist=new ArrayList<Languages>();
		if(c.getCount() != 0 && c != null) {
			c.moveToFirst();
			do {
				Languages mu=new Languages();
				mu.setTribeid(c.getString(1));
				mu.setTribe_name(c.getString(2));
				musictypelist.add(mu);
			} while (c.moveToNext());
		}
		c.close();

		ArrayList<String> music=new ArrayList<String>();

		for(int i=0; i< musictypelist.size(); i++)
		{
			String data=musictypelist.get(i).getTribe_name();
			music.add(data);
		}
		spinner_music_type.setItems(music);
		spinner_music_type.setListener(this);
		c=dbcom.getProfession();
		professionlist=new ArrayList<Languages>();
		if(c.getCount() != 0 && c != null) {
			c.moveToFirst();
			do {
				Languages p=new Languages();
				p.setTribeid(c.getString(1));
				p.setTribe_name(c.getString(2));
				professionlist.add(p);
			} while (c.moveToNext());
		}
		c.close();
		// Profession is a single spinner, so it gets an adapter over the full objects, and its
		// listener reads ids from professionlist by position.
		adapter=new SpinnerAdapter(this, 0, professionlist,"");
		spinner_profession.setAdapter(adapter);
		
		c=dbcom.getReligion();
		religionlist=new ArrayList<Languages>();
		if(c.getCount() != 0 && c != null) {
			c.moveToFirst();
			do {
				Languages r=new Languages();
				r.setTribeid(c.getString(1));
				r.setTribe_name(c.getString(2));
				religionlist.add(r);
			} while (c.moveToNext());
		}
		c.close();
		adapter=new SpinnerAdapter(this, 0, religionlist,"");
		spinner_religion.setAdapter(adapter);
		
		c=dbcom.getReadingSection();
		readingsectionlist=new ArrayList<Languages>();
		if(c.getCount() != 0 && c != null) {
			c.moveToFirst();
			do {
				Languages rs=new Languages();
				rs.setTribeid(c.getString(1));
				rs.setTribe_name(c.getString(2));
				readingsectionlist.add(rs);
			} while (c.moveToNext());
		}
		c.close();

		ArrayList<String> reading=new ArrayList<String>();

		for(int i=0; i< readingsectionlist.size(); i++)
		{
			String data=readingsectionlist.get(i).getTribe_name();
			reading.add(data);
		}
		spinner_reading_section.setItems(reading);
		spinner_reading_section.setListener(this);
		
		c=dbcom.getTVprefence();
		tvprefencelist=new ArrayList<Languages>();
		if(c.getCount() != 0 && c != null) {
			c.moveToFirst();
			do {
				Languages tp=new Languages();
				tp.setTribeid(c.getString(1));
				tp.setTribe_name(c.getString(2));
				tvprefencelist.add(tp);
			} while (c.moveToNext());
		}
		c.close();

		ArrayList<String> prefrence=new ArrayList<String>();

		for(int i=0; i< tvprefencelist.size(); i++)
		{
			String data=tvprefencelist.get(i).getTribe_name();
			prefrence.add(data);
		}
		spinner_preference.setItems(prefrence);
		spinner_preference.setListener(this);
		c=dbcom.getSpeciality();
		specialitylist=new ArrayList<Languages>();
		if(c.getCount() != 0 && c != null) {
			c.moveToFirst();
			do {
				Languages sp=new Languages();
				sp.setTribeid(c.getString(1));
				sp.setTribe_name(c.getString(2));
				specialitylist.add(sp);
			} while (c.moveToNext());
		}
		c.close();
		adapter=new SpinnerAdapter(this, 0, specialitylist,"");
		spinner_speciality.setAdapter(adapter);
		
		// Each fixed array becomes an adapter over the same array object, which is why a listener
		// can index the array with the position it receives.
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,ethicity);
		spinner_ethicity.setAdapter(adapter1);
		
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,build);
		spinner_build.setAdapter(adapter2);
		
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,height);
		spinner_height.setAdapter(adapter3);
		
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,height_inc);
		spinner_height_inc.setAdapter(adapter4);
		
		ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,eye_color);
		spinner_eye_color.setAdapter(adapter5);
		
		ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,hair_color);
		spinner_hair_color.setAdapter(adapter6);
		
		ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,hair_len);
		spinner_hair_len.setAdapter(adapter7);
		
		ArrayAdapter<String> adapter8 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,figure);
		spinner_figure.setAdapter(adapter8);
		
		ArrayAdapter<String> adapter9 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,attractiveness);
		spinner_attractiveness.setAdapter(adapter9);
		
		ArrayAdapter<String> adapter10 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,material_status);
		spinner_material_status.setAdapter(adapter10);
		
		ArrayAdapter<String> adapter11 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,housing);
		spinner_housing.setAdapter(adapter11);
		
		ArrayAdapter<String> adapter12 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,living);
		spinner_living.setAdapter(adapter12);
		
		ArrayAdapter<String> adapter13 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,relocate);
		spinner_relocate.setAdapter(adapter13);
		
		ArrayAdapter<String> adapter14 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,car);
		spinner_car.setAdapter(adapter14);
		
		ArrayAdapter<String> adapter15 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,pets);
		spinner_pets.setAdapter(adapter15);
		
		// Later adapter numbers are not consecutive; only the spinners listed here get a
		// fixed-array adapter.
		ArrayAdapter<String> adapter23 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,smoker);
		spinner_smoker.setAdapter(adapter23);
		
		ArrayAdapter<String> adapter24 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,drinking);
		spinner_drinking.setAdapter(adapter24);
		
		ArrayAdapter<String> adapter25 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,social_behavior);
		spinner_social_behavior.setAdapter(adapter25);
		
		ArrayAdapter<String> adapter26 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,friends_describe);
		spinner_friends_describe.setAdapter(adapter26);
		
		ArrayAdapter<String> adapter27 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,sense_of_humor);
		spinner_sense_of_humor.setAdapter(adapter27);
		
		ArrayAdapter<String> adapter29 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,attend_religious);
		spinner_attend_religious.setAdapter(adapter29);
		
		ArrayAdapter<String> adapter32 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,intrusted);
		spinner_intrusted.setAdapter(adapter32);
		
		ArrayAdapter<String> adapter34 = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_row,R.id.text1,zodaic);
		spinner_zodiac.setAdapter(adapter34);
		
		// Each single field gets its prompt and value here. The saved name and its saved id are
		// used when present, otherwise the first entry of its list or array. The tribe and city
		// lists come later from the service, so their first entries are taken when they arrive.
		if(!cc.loadPrefString("tribe_name").equals("")){
			spinner_tribe.setPrompt(cc.loadPrefString("tribe_name"));
			tribeid=cc.loadPrefString("tribeid");
		}
		// The stored look_partner text is used both as the shown prompt and as the value sent when
		// nothing is picked, so a name rather than an id goes out in that case.
		if(!cc.loadPrefString("look_partner").equals("")){
			spinner_Look_for.setPrompt(cc.loadPrefString("look_partner"));
			Look_for_data=cc.loadPrefString("look_partner");
		}else{
			// With no stored value, the first row of the factor table supplies the prompt and the
			// value, so this path needs that table to hold at least one row.
			spinner_Look_for.setPrompt(factorlist.get(0).getTribe_name());
			Look_for_data=factorlist.get(0).getTribe_name();
		}
		// No fallback for the city: when no city is stored, cityid stays empty until the city
		// response supplies the first city.
		if(!cc.loadPrefString("city_name").equals("")){
			spinner_current_city.setPrompt(cc.loadPrefString("city_name"));
			cityid=cc.loadPrefString("cityid");
		}
		// With no stored sign, the value becomes the first array entry while the prompt shows a
		// fixed text, so the sent sign and the shown text differ until a pick is made.
		if(!cc.loadPrefString("zoadiac_sign").equals("")){
			zoadiac_sign=cc.loadPrefString("zoadiac_sign");
			spinner_zodiac.setPrompt(zoadiac_sign);
		}else{
			zoadiac_sign=""+zodaic[0];
			spinner_zodiac.setPrompt("Select Zodaic");
			Log.e("0_position_zoidaic",""+zoadiac_sign);
		}
		// A stored language supplies the prompt text and the stored id string; otherwise the first
		// language row gives both, which needs that table to have a row.
		if(!cc.loadPrefString("language").equals("")){
			spinner_speak.setPrompt(cc.loadPrefString("language"));
			languageid=cc.loadPrefString("languageid");
		}else{
			spinner_speak.setPrompt(languageslist.get(0).getTribe_name());
			languageid=languageslist.get(0).getTribeid();
		}
		if(!cc.loadPrefString("interested").equals("")){
			spinner_intrusted.setPrompt(cc.loadPrefString("interested"));
			intristed_data=cc.loadPrefString("interested");
		}else{
			spinner_intrusted.setPrompt(intrusted[0]);
			intristed_data=intrusted[0];
		}
		// Lookup-backed fields keep an id, not the shown name: the stored name only sets the
		// prompt, and the stored id becomes the value sent.
		if(!cc.loadPrefString("profession_name").equals("")){
			spinner_profession.setPrompt(cc.loadPrefString("profession_name"));
			professionid=cc.loadPrefString("professionid");
		}else{
			spinner_profession.setPrompt(professionlist.get(0).getTribe_name());
			professionid=professionlist.get(0).getTribeid();
		}
		// Fixed-array fields keep the shown text itself as the value, so what is stored and what
		// is sent is the same string.
		if(!cc.loadPrefString("ethnicity").equals("")){
			spinner_ethicity.setPrompt(cc.loadPrefString("ethnicity"));
			ethnicity=cc.loadPrefString("ethnicity");
		}else{
			spinner_ethicity.setPrompt(ethicity[0]);
			ethnicity=ethicity[0];
		}
		if(!cc.loadPrefString("build").equals("")){
			spinner_build.setPrompt(cc.loadPrefString("build"));
			build_data=cc.loadPrefString("build");
		}else{
			spinner_build.setPrompt(build[0]);
			build_data=build[0];
		}
		// Height is stored as two separate strings, feet and inches, each handled on its own.
		if(!cc.loadPrefString("heightfeet").equals("")){
			spinner_height.setPrompt(cc.loadPrefString("heightfeet"));
			heightfeet=cc.loadPrefString("heightfeet");
		}else{
			spinner_height.setPrompt(height[0]);
			heightfeet=height[0];
		}
		if(!cc.loadPrefString("heightinch").equals("")){
			spinner_height_inc.setPrompt(cc.loadPrefString("heightinch"));
			heightinch=cc.loadPrefString("heightinch");

		}else{
			spinner_height_inc.setPrompt(height_inc[0]);
			heightinch=height_inc[0];
		}
		if(!cc.loadPrefString("eye_color").equals("")){
			spinner_eye_color.setPrompt(cc.loadPrefString("eye_color"));
			eye_color_data=cc.loadPrefString("eye_color");
		}else{
			spinner_eye_color.setPrompt(eye_color[0]);
			eye_color_data=eye_color[0];
		}
		if(!cc.loadPrefString("hair_color").equals("")){
			spinner_hair_color.setPrompt(cc.loadPrefString("hair_color"));
			hair_color_data=cc.loadPrefString("hair_color");
		}else{
			spinner_hair_color.setPrompt(hair_color[0]);
			hair_color_data=hair_color[0];
		}
		if(!cc.loadPrefString("hair_length").equals("")){
			spinner_hair_len.setPrompt(cc.loadPrefString("hair_length"));
			hair_len_data=cc.loadPrefString("hair_length");
		}else{
			spinner_hair_len.setPrompt(hair_len[0]);
			hair_len_data=hair_len[0];
		}
		if(!cc.loadPrefString("attractiveness").equals("")){
			spinner_attractiveness.setPrompt(cc.loadPrefString("attractiveness"));
			attractiveness_data=cc.loadPrefString("attractiveness");
		}else{
			spinner_attractiveness.setPrompt(attractiveness[0]);
			attractiveness_data=attractiveness[0];
		}
		if(!cc.loadPrefString("marital_status").equals("")){
			spinner_material_status.setPrompt(cc.loadPrefString("marital_status"));
			material_status_data=cc.loadPrefString("marital_status");
		}else{
			spinner_material_status.setPrompt(material_status[0]);
			material_status_data=material_status[0];
		}
		if(!cc.loadPrefString("housing_situation").equals("")){
			spinner_housing.setPrompt(cc.loadPrefString("housing_situation"));
			housing_data=cc.loadPrefString("housing_situation");
		}else{
			spinner_housing.setPrompt(housing[0]);
			housing_data=housing[0];
		}
		if(!cc.loadPrefString("living_arrangement").equals("")){
			spinner_living.setPrompt(cc.loadPrefString("living_arrangement"));
			living_data=cc.loadPrefString("living_arrangement");
		}else{
			spinner_living.setPrompt(living[0]);
			living_data=living[0];
		}
		if(!cc.loadPrefString("relocate").equals("")){
			spinner_relocate.setPrompt(cc.loadPrefString("relocate"));
			relocat=cc.loadPrefString("relocate");
		}else{
			spinner_relocate.setPrompt(relocate[0]);
			relocat=relocate[0];
		}
		if(!cc.loadPrefString("has_car").equals("")){
			spinner_car.setPrompt(cc.loadPrefString("has_car"));
			has_car=cc.loadPrefString("has_car");
		}else{
			spinner_car.setPrompt(car[0]);
			has_car=car[0];
		}
		if(!cc.loadPrefString("have_pets").equals("")){
			spinner_pets.setPrompt(cc.loadPrefString("have_pets"));
			have_pets=cc.loadPrefString("have_pets");
		}else{
			spinner_pets.setPrompt(pets[0]);
			have_pets=pets[0];
		}
		// National heritage is stored under two keys, a name for the prompt and an id for the
		// value.
		if(!cc.loadPrefString("national_heritage").equals("")){
			spinner_national.setPrompt(cc.loadPrefString("national_heritage"));
			national_heritage_id=cc.loadPrefString("national_heritage_id");
		}else{
			spinner_national.setPrompt(nationallist.get(0).getTribe_name());
			national_heritage_id=nationallist.get(0).getTribeid();
		}
		if(!cc.loadPrefString("education").equals("")){
			spinner_education.setPrompt(cc.loadPrefString("education"));
			educationid=cc.loadPrefString("educationid");
		}else{
			spinner_education.setPrompt(educationlist.get(0).getTribe_name());
			educationid=educationlist.get(0).getTribeid();
		}
		if(!cc.loadPrefString("speciality").equals("")){
			spinner_speciality.setPrompt(cc.loadPrefString("speciality"));
			specialityid=cc.loadPrefString("specialityid");
		}else{
			spinner_speciality.setPrompt(specialitylist.get(0).getTribe_name());
			specialityid=specialitylist.get(0).getTribeid();
		}
		if(!cc.loadPrefString("tv_prefence").equals("")){
			spinner_preference.setPrompt(cc.loadPrefString("tv_prefence"));
			tv_prefences_id=cc.loadPrefString("tv_prefences_id");
		}else{
			spinner_preference.setPrompt(tvprefencelist.get(0).getTribe_name());
			tv_prefences_id=tvprefencelist.get(0).getTribeid();
		}
		if(!cc.loadPrefString("movie_type").equals("")){
			spinner_favorite_movie.setPrompt(cc.loadPrefString("movie_type"));
			movies_type_id=cc.loadPrefString("movies_type_id");
		}else{
			spinner_favorite_movie.setPrompt(movietypelist.get(0).getTribe_name());
			movies_type_id=movietypelist.get(0).getTribeid();
		}
		if(!cc.loadPrefString("music_type").equals("")){
			spinner_music_type.setPrompt(cc.loadPrefString("music_type"));
			music_typeid=cc.loadPrefString("music_typeid");
		}else{
			spinner_music_type.setPrompt(musictypelist.get(0).getTribe_name());
			music_typeid=musictypelist.get(0).getTribeid();
		}
		if(!cc.loadPrefString("reading_section").equals("")){
			spinner_reading_section.setPrompt(cc.loadPrefString("reading_section"));
			reading_id=cc.loadPrefString("reading_id");
		}else{
			spinner_reading_section.setPrompt(readingsectionlist.get(0).getTribe_name());
			reading_id=readingsectionlist.get(0).getTribeid();
		}
		if(!cc.loadPrefString("hobby").equals("")){
			spinner_hobbies.setPrompt(cc.loadPrefString("hobby"));
			hobbyid=cc.loadPrefString("hobbyid");
		}else{
			spinner_hobbies.setPrompt(hobbylist.get(0).getTribe_name());
			hobbyid=hobbylist.get(0).getTribeid();
		}
		if(!cc.loadPrefString("smoker").equals("")){
			spinner_smoker.setPrompt(cc.loadPrefString("smoker"));
			smoker_data=cc.loadPrefString("smoker");
		}else{
			spinner_smoker.setPrompt(smoker[0]);
			smoker_data=smoker[0];
		}
		if(!cc.loadPrefString("drinking").equals("")){
			spinner_drinking.setPrompt(cc.loadPrefString("drinking"));
			drinking_data=cc.loadPrefString("drinking");
		}else{
			spinner_drinking.setPrompt(drinking[0]);
			drinking_data=drinking[0];
		}
		if(!cc.loadPrefString("social_behaviour").equals("")){
			spinner_social_behavior.setPrompt(cc.loadPrefString("social_behaviour"));
			social_behavior_data=cc.loadPrefString("social_behaviour");
		}else{
			spinner_social_behavior.setPrompt(social_behavior[0]);
			social_behavior_data=social_behavior[0];
		}
		if(!cc.loadPrefString("friend_describe").equals("")){
			spinner_friends_describe.setPrompt(cc.loadPrefString("friend_describe"));
			friends_describe_data=cc.loadPrefString("friend_describe");
		}else{
			spinner_friends_describe.setPrompt(friends_describe[0]);
			friends_describe_data=friends_describe[0];
		}
		if(!cc.loadPrefString("sense_humor").equals("")){
			spinner_sense_of_humor.setPrompt(cc.loadPrefString("sense_humor"));
			sense_of_humor_data=cc.loadPrefString("sense_humor");
		}else{
			spinner_sense_of_humor.setPrompt(sense_of_humor[0]);
			sense_of_humor_data=sense_of_humor[0];
		}
		if(!cc.loadPrefString("religion").equals("")){
			spinner_religion.setPrompt(cc.loadPrefString("religion"));
			religionid=cc.loadPrefString("religionid");
		}else{
			spinner_religion.setPrompt(religionlist.get(0).getTribe_name());
			religionid=religionlist.get(0).getTribeid();
		}
				
		if(!cc.loadPrefString("attend_religious").equals("")){
			spinner_attend_religious.setPrompt(cc.loadPrefString("attend_religious"));
			attend_religion=cc.loadPrefString("attend_religious");
		}else{
			spinner_attend_religious.setPrompt(attend_religious[0]);
			attend_religion=attend_religious[0];
		}
		// When stored, the must_have text itself becomes must_have_id; when absent, the id of the
		// first factor row is used instead.
		if(!cc.loadPrefString("must_have").equals("")){
			spinner_must_have.setPrompt(cc.loadPrefString("must_have"));
			must_have_id=cc.loadPrefString("must_have");
		}else{
			spinner_must_have.setPrompt(factorlist.get(0).getTribe_name());
			must_have_id=factorlist.get(0).getTribeid();
		}
		// The stored state name and id are used when present; otherwise the first fetched state is
		// tried below.
		if(!cc.loadPrefString("state_name").equals("")){
			spinner_current_state.setPrompt(cc.loadPrefString("state_name"));
			stateid=cc.loadPrefString("stateid");
		}else{
			// statelist is filled only by the state response, which runs after onCreate returns,
			// so here it is normally still null; the catch then leaves stateid empty.
			try{
				spinner_current_state.setPrompt(statelist.get(0).getState_name());
				stateid=statelist.get(0).getStateid();
			}catch(Exception e){
				
			}
		}
		if(!cc.loadPrefString("feature").equals("")){
			spinner_figure.setPrompt(cc.loadPrefString("feature"));
			figure_data=cc.loadPrefString("feature");
		}else{
			spinner_figure.setPrompt(figure[0]);
			figure_data=figure[0];
		}

		// Asked for after all the defaults are set, so the profile response, when it arrives,
		// overwrites them with the server's values.
		if(cc.isConnectingToInternet()){
			makeJsongetProfile();
		}else{
			cc.showToast(getString(R.string.no_internet));
		}

		// A state pick sets the id and prompt, then asks for that state's cities; the new city
		// list replaces the old one when it arrives.
		spinner_current_state.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Positions come from getstatelist, built in the same loop as statelist, so
				// position i is statelist's entry i.
				stateid = statelist.get(position).getStateid();
				spinner_current_state.setPrompt(statelist.get(position).getState_name());
				if(!cc.isConnectingToInternet()){
					cc.showToast(getString(R.string.no_internet));
				}else{
					// Offline, the state still changes but the city list stays on the previous
					// state's cities.
					makeJsongetCity(stateid);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});

		// Reads triballist by position, which matches the adapter's names because both lists are
		// built in one loop.
		spinner_tribe.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				tribeid = triballist.get(position).getTribeid();
				spinner_tribe.setPrompt(triballist.get(position).getTribe_name());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});


		// cityid follows the pick; a later state change replaces citylist, and the next pick
		// indexes the new list.
		spinner_current_city.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				cityid = citylist.get(position).getCityid();
				spinner_current_city.setPrompt(citylist.get(position).getCity_name());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		// The zodiac value and prompt both become the picked sign's text.
		spinner_zodiac.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				zoadiac_sign = zodaic[position];
				spinner_zodiac.setPrompt(zodaic[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		// Sends the picked row's id while showing its name as the prompt.
		spinner_profession.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				professionid = professionlist.get(position).getTribeid();
				spinner_profession.setPrompt(professionlist.get(position).getTribe_name());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		spinner_national.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				national_heritage_id = nationallist.get(position).getTribeid();
				spinner_national.setPrompt(nationallist.get(position).getTribe_name());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		// Fixed-array listeners store only the text; their prompt keeps whatever was set when the
		// screen loaded.
		spinner_ethicity.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				ethnicity = ethicity[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_build.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				build_data = build[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		// Feet and inches are picked separately, so choosing "5" then "11" leaves heightfeet "5"
		// and heightinch "11".
		spinner_height.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				heightfeet = height[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_height_inc.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				heightinch = height_inc[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_eye_color.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				eye_color_data = eye_color[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_hair_color.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				hair_color_data = hair_color[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_hair_len.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				hair_len_data = hair_len[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_figure.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				figure_data = figure[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_attractiveness.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				attractiveness_data = attractiveness[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_material_status.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				material_status_data = material_status[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_housing.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				housing_data = housing[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_living.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				living_data = living[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_relocate.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				relocat = relocate[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_car.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				has_car = car[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_pets.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				have_pets = pets[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		// Like profession: the id goes into the request and the name becomes the prompt.
		spinner_education.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				educationid = educationlist.get(position).getTribeid();
				spinner_education.setPrompt(educationlist.get(position).getTribe_name());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		spinner_speciality.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				specialityid = specialitylist.get(position).getTribeid();
				spinner_speciality.setPrompt(specialitylist.get(position).getTribe_name());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		// Indexes the one-entry preference array with a position from the TV preference spinner;
		// preference_data is not among the values the save request sends.
		spinner_preference.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				preference_data = preference[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_smoker.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				smoker_data = smoker[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_drinking.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				drinking_data = drinking[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_social_behavior.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				social_behavior_data = social_behavior[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_friends_describe.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				friends_describe_data = friends_describe[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_sense_of_humor.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				sense_of_humor_data = sense_of_humor[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_attend_religious.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				attend_religion = attend_religious[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		spinner_religion.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				religionid = religionlist.get(position).getTribeid();
				spinner_religion.setPrompt(religionlist.get(position).getTribe_name());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		
		// The interest is kept as plain text from the intrusted array.
		spinner_intrusted.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				intristed_data = intrusted[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
	}

	/**
	 * Called by the activity for showDialog(0); any other id returns null, which shows no dialog.
	 */
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog datePickerDialog = null;
		Calendar calendar;
		switch (id) {
		case 0:
			// The picker opens on the date stored in to_year, to_month and to_day by the age
			// label's click handler.
			datePickerDialog = new DatePickerDialog(this,to_dateListener, to_year, to_month, to_day);
			calendar= Calendar.getInstance();
			// The latest selectable date is today minus 25 years, so if today were day D of year
			// Y, nothing after day D of year Y-25 can be picked.
			calendar.add(Calendar.YEAR, -25);
			datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
			break;
		}
		return datePickerDialog;
	}
	
	/**
	 * Turns the picked date into dd-MM-yyyy text on the age label, which is the text later sent as
	 * the birth date.
	 */
	DatePickerDialog.OnDateSetListener to_dateListener = new DatePickerDialog.OnDateSetListener() {
		// the callback received when the user "sets" the date in the dialog
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			Log.e("arg,,,arg2,,,,arg3","    "+year+" "+month+" "+dayOfMonth);

			// DatePicker months run from 0, hence the +1: year 1990, month 4, day 7 gives
			// "1990-5-7".
			String selected_date = year + "-" + (month + 1) + "-" + dayOfMonth;
			Log.e("set selected date",selected_date);

			Date date = null;

			SimpleDateFormat formate = null;
			SimpleDateFormat formate_to = null;
			try {
				// The pattern "yyyy-M-d" accepts the unpadded parts built above, so "1990-5-7"
				// parses.
				formate = new SimpleDateFormat("yyyy-M-d");
				date = formate.parse(selected_date);

				formate_to = new SimpleDateFormat("yyyy-MM-dd");

			} catch (ParseException e) {

			}

			// If parsing failed, date is null and formatting throws; the catch below keeps the
			// label's old text.
			try {
				formate_to.format(date);

				// Date converted string
				formate_to = new SimpleDateFormat("dd-MM-yyyy");
				// Re-formats with padding and the day first, so "1990-5-7" becomes "07-05-1990".
				String str_date = formate_to.format(date);
				tv_age.setText(str_date);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Adds the edit action, the only item onOptionsItemSelected handles itself.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.edit_profile, menu);
		return true;
	}
	
	/**
	 * The edit action is the save button: it collects the free-text fields and sends them with all
	 * stored field values; other items go to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_edit) {

			String des=et_my_description.getText().toString().trim();
			String first_date=tv_on_the_first.getText().toString().trim();
			// The birth date is taken from the age label's text, in whatever form it shows,
			// whether set by the picker or loaded from storage.
			String age=tv_age.getText().toString().trim();
			String goal=tv_goal.getText().toString().trim();
			String email=et_email.getText().toString().trim();
			String mobile=et_mobile.getText().toString().trim();
			String about_me=et_about_me.getText().toString().trim();
			
			// Sends at once, without checks on empty text; the result comes back through
			// jsonParseupdateProfile.
			makeJsonupdateProfile(des,first_date,age,goal,email,mobile,about_me);
			return true;
		}else{
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Builds a POST whose form fields mix the passed texts with the current field values; the
	 * fields are read when the request queue calls getParams, not at this call.
	 */
	private void makeJsonupdateProfile(final String des,final String first_date,final String age,final String goal,final String email,final String mobile,
			final String about_me) {

		// The response listener runs on the main thread and hands the body to the parser, which
		// decides between success and a server message.
		StringRequest jsonObjReq = new StringRequest(Method.POST,URL.url_updateProfile, new Response.Listener<String>() {
			public void onResponse(String response) {
				Log.i("url_editProfile", response);
				jsonParseupdateProfile(response);
			}
		}, new Response.ErrorListener() {
			// Any transport error only shows a generic toast; nothing is retried and the screen
			// stays open.
			public void onErrorResponse(VolleyError error) {
				cc.showToast(getString(R.string.ws_error));
				progress_bar.setVisibility(View.INVISIBLE);
			}
		}) {
			// Each multi field is sent either as the stored id string, when no pick was made on
			// this screen, or as the ids of the current picks joined with ", ".
			protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> params = new HashMap<>();
					// The user id is read from storage at send time, not kept in a field.
					params.put("userid",cc.loadPrefString("userid"));
					params.put("email",email);
					// gender may be the stored form such as "Male" or, after a pick, the
					// lower-cased button text such as "male".
					params.put("gender",gender);
					params.put("cityid",cityid);
					params.put("stateid",stateid);
					params.put("tribeid",tribeid);
					params.put("mobile",mobile);
					params.put("dateofbirth",age);
					// The same stateid and cityid go out twice, under their own keys and as
					// my_state and closest_city.
					params.put("my_state",stateid);
					params.put("closest_city",cityid);
					params.put("zoadiac_sign",zoadiac_sign);
					// An empty index list means no language pick was made here, so the stored or
					// first language id is sent as is.
					if(list.isEmpty() && list.size()==0){
						params.put("languageid[]", languageid);
					}else{
						// After a selection the ids of the picked entries are joined with ", ", so
						// three picks give "a, b, c". The map entry is overwritten on every pass,
						// and the last put holds the full string.
						StringBuilder commaSepValueBuilder = new StringBuilder();
						for(int i = 0 ; i< list.size(); i++) {
							// Each index string is parsed back to a position in languageslist, the
							// list the spinner's items were built from.
							commaSepValueBuilder.append(""+languageslist.get(Integer.parseInt(list.get(i))).getTribeid());
							if (i != list.size()-1){
								commaSepValueBuilder.append(", ");
							}
							params.put("languageid[]", ""+commaSepValueBuilder);
						}
					}
					params.put("about_me",about_me);
					params.put("interested",intristed_data);
					// looking_for is always sent as an empty string; the partner choice goes out
					// as look_partner[].
					params.put("looking_for","");
					params.put("professionid",professionid);
					params.put("porfession_description",des);
					params.put("ethnicity",ethnicity);
					params.put("national_heritage_id",national_heritage_id);
					params.put("build",build_data);
					params.put("heightfeet",heightfeet);
					params.put("heightinch",heightinch);
					params.put("eye_color",eye_color_data);
					params.put("hair_color",hair_color_data);
					params.put("hair_length",hair_len_data);
					params.put("feature",figure_data);
					params.put("attractiveness",attractiveness_data);
					params.put("marital_status",material_status_data);
					params.put("want_kid",want_kid);
					params.put("housing_situation",housing_data);
					params.put("living_arrangement",living_data);
					params.put("relocate",relocat);
					params.put("has_car",has_car);
					params.put("have_pets",have_pets);
					params.put("specialityid",specialityid);
					params.put("educationid",educationid);
					// TV preference follows the language pattern: stored id with no picks, joined
					// ids of picked tvprefencelist rows otherwise.
					if(tv_list.isEmpty() && tv_list.size()==0){
						params.put("tv_prefences_id[]", tv_prefences_id);
					}else{
							StringBuilder commaSepValueBuilder = new StringBuilder();

							for(int i = 0 ; i< tv_list.size(); i++) {
								// Positions map into tvprefencelist because the spinner's items
								// were built from it in the same order.
								commaSepValueBuilder.append(""+tvprefencelist.get(Integer.parseInt(tv_list.get(i))).getTribeid());
								if (i != tv_list.size()-1){
									commaSepValueBuilder.append(", ");
								}
								params.put("tv_prefences_id[]", ""+commaSepValueBuilder);
							}
					}

					// Movie types: picked positions map into movietypelist, for example picks [1]
					// with ids ["3","8"] send "8".
					if(mo_list.isEmpty() && mo_list.size()==0){
						params.put("movie_type_id[]", movies_type_id);
					}else{
							StringBuilder commaSepValueBuilder = new StringBuilder();

							for(int i = 0 ; i< mo_list.size(); i++) {
								commaSepValueBuilder.append(""+movietypelist.get(Integer.parseInt(mo_list.get(i))).getTribeid());
								if (i != mo_list.size()-1){
									commaSepValueBuilder.append(", ");
								}
								params.put("movie_type_id[]", ""+commaSepValueBuilder);
							}
					}
					// Music types map picked positions into musictypelist the same way.
					if(mu_list.isEmpty() && mu_list.size()==0){
						params.put("music_typeid[]", music_typeid);
					}else{
							StringBuilder commaSepValueBuilder = new StringBuilder();

							for(int i = 0 ; i< mu_list.size(); i++) {
								commaSepValueBuilder.append(""+musictypelist.get(Integer.parseInt(mu_list.get(i))).getTribeid());
								if (i !=mu_list.size()-1){
									commaSepValueBuilder.append(", ");
								}
								params.put("music_typeid[]", ""+commaSepValueBuilder);
							}
					}
					// Reading sections map into readingsectionlist; with no picks the possibly
					// null reading_id is sent.
					if(read_list.isEmpty() && read_list.size()==0){
						params.put("reading_id[]", reading_id);
					}else{
							StringBuilder commaSepValueBuilder = new StringBuilder();

							for(int i = 0 ; i< read_list.size(); i++) {
								commaSepValueBuilder.append(""+readingsectionlist.get(Integer.parseInt(read_list.get(i))).getTribeid());
								if (i != read_list.size()-1){
									commaSepValueBuilder.append(", ");
								}
								params.put("reading_id[]", ""+commaSepValueBuilder);
							}
					}
					// Hobbies map into hobbylist; with no picks the stored or first hobby id goes
					// out.
					if(h_list.isEmpty() && h_list.size()==0){
						params.put("hobbyid[]", hobbyid);
					}else{
							StringBuilder commaSepValueBuilder = new StringBuilder();

							for(int i = 0 ; i< h_list.size(); i++) {
								commaSepValueBuilder.append(""+hobbylist.get(Integer.parseInt(h_list.get(i))).getTribeid());
								if (i != h_list.size()-1){
									commaSepValueBuilder.append(", ");
								}
								params.put("hobbyid[]", ""+commaSepValueBuilder);
							}
					}

					params.put("smoker",smoker_data);
					params.put("drinking",drinking_data);
					params.put("social_behaviour",social_behavior_data);
					params.put("friend_describe",friends_describe_data);
					params.put("sense_humor",sense_of_humor_data);
					params.put("religionid",religionid);
					params.put("attend_religious",attend_religion);
					params.put("goal_life",goal);
					// With no picks, must_have_id is sent, which holds either the stored must_have
					// text or the first factor id.
					if(mh_list.isEmpty() && mh_list.size()==0){
						params.put("must_have[]", ""+must_have_id);
					}else{
							StringBuilder commaSepValueBuilder = new StringBuilder();

							for(int i = 0 ; i< mh_list.size(); i++) {
								// Must-have picks index factorlist, the same list behind the "look
								// for" spinner.
								commaSepValueBuilder.append(""+factorlist.get(Integer.parseInt(mh_list.get(i))).getTribeid());
								if (i != mh_list.size()-1){
									commaSepValueBuilder.append(", ");
								}
								params.put("must_have[]", ""+commaSepValueBuilder);
							}
					}
					// With no picks, the name held in Look_for_data is sent; with picks, factor
					// ids are sent instead.
					if(look_list.isEmpty() && look_list.size()==0){
						params.put("look_partner[]", Look_for_data);
					}else{
							StringBuilder commaSepValueBuilder = new StringBuilder();

							for(int i = 0 ; i< look_list.size(); i++) {
								commaSepValueBuilder.append(""+factorlist.get(Integer.parseInt(look_list.get(i))).getTribeid());
								if (i != look_list.size()-1){
									commaSepValueBuilder.append(", ");
								}
								params.put("look_partner[]", ""+commaSepValueBuilder);
							}
					}
					// The first-date text closes the form; getParams returns the full map to the
					// request.
					params.put("on_first_date",first_date);

					Log.i("request_my_editProfile", params.toString());
				return params;
			}
		};
		// Queued under the tag "Temp", the same tag every request on this screen uses.
		AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
	}

	/**
	 * Handles the save reply; a body that is not JSON, or lacks "status", is only logged and the
	 * screen stays open.
	 */
	private void jsonParseupdateProfile(String response) {
		Log.e("edit_profile_response",""+response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			progress_bar.setVisibility(View.INVISIBLE);
			// Only the exact text "success" counts; any other status shows the server's "msg".
			if(jsonObject.getString("status").equals("success")){
				// The flag is set before the profile is fetched again, so jsonParsegetProfile
				// knows this load follows a save and closes the screen when done.
				cc.savePrefBoolean("isUpdate",true);
				makeJsongetProfile();
				cc.showToast("Profile update successfully");
			}else{

				cc.showToast(jsonObject.getString("msg"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks for the full stored profile by user and device id; the reply goes to
	 * jsonParsegetProfile, both on screen entry and after a save.
	 */
	private void makeJsongetProfile() {
		
		StringRequest jsonObjReq = new StringRequest(Method.POST,URL.url_getUpdateProfile, new Response.Listener<String>() {
			public void onResponse(String response) {
				Log.i("url_getUpdateProfile" , response);
				jsonParsegetProfile(response);
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				cc.showToast(getString(R.string.ws_error));
				progress_bar.setVisibility(View.INVISIBLE);
			}
		}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("userid",cc.loadPrefString("userid"));
				params.put("device_id",cc.loadPrefString("device_id"));
				Log.i("requestgetUpdateProfile", params.toString());
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
	}
	
	/**
	 * Stores every returned field, refreshes the prompts and values from what was stored, and,
	 * after a save, leaves the screen.
	 */
	private void jsonParsegetProfile(String response) {
		Log.e("url_getUpdateProfile",""+response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			progress_bar.setVisibility(View.INVISIBLE);
			if(jsonObject.getString("status").equals("success")){
				// Only the first element of "data" is read; a missing key anywhere below throws
				// and stops the rest, leaving the fields stored before it in place.
				JSONArray jsonArray = jsonObject.getJSONArray("data");

				JSONObject data = jsonArray.getJSONObject(0);
				// Each value is stored before the screen reads it back, so the prompts below and
				// the next visit both see the server's copy.
				cc.savePrefString("userid",data.getString("userid"));
				cc.savePrefString("email",data.getString("email"));
				cc.savePrefString("dateofbirth",data.getString("dateofbirth"));
				cc.savePrefString("gender",data.getString("gender"));
				cc.savePrefString("contactno",data.getString("contactno"));
				cc.savePrefString("stateid",data.getString("stateid"));
				cc.savePrefString("state_name",data.getString("state_name"));
				cc.savePrefString("cityid",data.getString("cityid"));
				cc.savePrefString("city_name",data.getString("city_name"));
				cc.savePrefString("tribeid",data.getString("tribeid"));
				cc.savePrefString("tribe_name",data.getString("tribe_name"));
				cc.savePrefString("looking_for",data.getString("looking_for"));
				cc.savePrefString("my_state",data.getString("my_state"));
				cc.savePrefString("closest_city",data.getString("closest_city"));
				cc.savePrefString("zoadiac_sign",data.getString("zoadiac_sign"));
				cc.savePrefString("languageid",data.getString("languageid"));
				cc.savePrefString("language",data.getString("language"));
				cc.savePrefString("interested",data.getString("interested"));
				cc.savePrefString("ethnicity",data.getString("ethnicity"));
				cc.savePrefString("national_heritage_id",data.getString("national_heritage_id"));
				cc.savePrefString("national_heritage",data.getString("national_heritage"));
				cc.savePrefString("build",data.getString("build"));
				cc.savePrefString("heightfeet",data.getString("heightfeet"));
				cc.savePrefString("heightinch",data.getString("heightinch"));
				cc.savePrefString("eye_color",data.getString("eye_color"));
				cc.savePrefString("hair_color",data.getString("hair_color"));
				cc.savePrefString("hair_length",data.getString("hair_length"));
				cc.savePrefString("feature",data.getString("feature"));
				cc.savePrefString("attractiveness",data.getString("attractiveness"));
				cc.savePrefString("marital_status",data.getString("marital_status"));
				cc.savePrefString("want_kid",data.getString("want_kid"));
				cc.savePrefString("professionid",data.getString("professionid"));
				cc.savePrefString("profession_name",data.getString("profession_name"));
				cc.savePrefString("housing_situation",data.getString("housing_situation"));
				cc.savePrefString("living_arrangement",data.getString("living_arrangement"));
				cc.savePrefString("relocate",data.getString("relocate"));
				cc.savePrefString("has_car",data.getString("has_car"));
				cc.savePrefString("have_pets",data.getString("have_pets"));
				cc.savePrefString("specialityid",data.getString("specialityid"));
				cc.savePrefString("speciality",data.getString("speciality"));
				cc.savePrefString("educationid",data.getString("educationid"));
				cc.savePrefString("education",data.getString("education"));
				cc.savePrefString("tv_prefences_id",data.getString("tv_prefences_id"));
				cc.savePrefString("tv_prefence",data.getString("tv_prefence"));
				// The response key "movie_type_id" is stored as "movies_type_id", the key the rest
				// of the screen reads.
				cc.savePrefString("movies_type_id",data.getString("movie_type_id"));
				cc.savePrefString("movie_type",data.getString("movie_type"));
				cc.savePrefString("music_typeid",data.getString("music_typeid"));
				cc.savePrefString("music_type",data.getString("music_type"));
				cc.savePrefString("reading_id",data.getString("reading_id"));
				cc.savePrefString("reading_section",data.getString("reading_section"));
				cc.savePrefString("hobbyid",data.getString("hobbyid"));
				cc.savePrefString("hobby",data.getString("hobby"));
				cc.savePrefString("smoker",data.getString("smoker"));
				cc.savePrefString("drinking",data.getString("drinking"));
				cc.savePrefString("social_behaviour",data.getString("social_behaviour"));
				cc.savePrefString("friend_describe",data.getString("friend_describe"));
				cc.savePrefString("sense_humor",data.getString("sense_humor"));
				cc.savePrefString("religionid",data.getString("religionid"));
				cc.savePrefString("religion",data.getString("religion"));
				cc.savePrefString("attend_religious",data.getString("attend_religious"));
				cc.savePrefString("must_have",data.getString("must_have"));
				cc.savePrefString("look_partner",data.getString("look_partner"));
				// The four free-text fields are filled straight from the response and are not
				// stored.
				tv_goal.setText(data.getString("goal_life"));
				et_my_description.setText(data.getString("porfession_description"));
				tv_on_the_first.setText(data.getString("on_first_date"));
				et_about_me.setText(data.getString("about_me"));

				// Unlike onCreate, these refreshes have no else branches: an empty stored value
				// leaves the field and its prompt unchanged.
				if(!cc.loadPrefString("tribe_name").equals("")){
					spinner_tribe.setPrompt(cc.loadPrefString("tribe_name"));
					tribeid=cc.loadPrefString("tribeid");
				}
				if(!cc.loadPrefString("look_partner").equals("")){
					spinner_Look_for.setPrompt(cc.loadPrefString("look_partner"));
					Look_for_data=cc.loadPrefString("look_partner");
				}
				if(!cc.loadPrefString("city_name").equals("")){
					spinner_current_city.setPrompt(cc.loadPrefString("city_name"));
					cityid=cc.loadPrefString("cityid");
				}
				if(!cc.loadPrefString("zoadiac_sign").equals("")){
					zoadiac_sign=cc.loadPrefString("zoadiac_sign");
					spinner_zodiac.setPrompt(zoadiac_sign);
				}
				if(!cc.loadPrefString("language").equals("")){
					spinner_speak.setPrompt(cc.loadPrefString("language"));
					languageid=cc.loadPrefString("languageid");
					Log.e("multiple_language",""+languageid);

				}
				if(!cc.loadPrefString("interested").equals("")){
					spinner_intrusted.setPrompt(cc.loadPrefString("interested"));
					intristed_data=cc.loadPrefString("interested");
				}
				if(!cc.loadPrefString("profession_name").equals("")){
					spinner_profession.setPrompt(cc.loadPrefString("profession_name"));
					professionid=cc.loadPrefString("professionid");
				}
				if(!cc.loadPrefString("ethnicity").equals("")){
					spinner_ethicity.setPrompt(cc.loadPrefString("ethnicity"));
					ethnicity=cc.loadPrefString("ethnicity");
				}
				if(!cc.loadPrefString("build").equals("")){
					spinner_build.setPrompt(cc.loadPrefString("build"));
					build_data=cc.loadPrefString("build");

				}
				if(!cc.loadPrefString("heightfeet").equals("")){
					spinner_height.setPrompt(cc.loadPrefString("heightfeet"));
					heightfeet=cc.loadPrefString("heightfeet");

				}
				if(!cc.loadPrefString("heightinch").equals("")){
					spinner_height_inc.setPrompt(cc.loadPrefString("heightinch"));
					heightinch=cc.loadPrefString("heightinch");

				}
				if(!cc.loadPrefString("eye_color").equals("")){
					spinner_eye_color.setPrompt(cc.loadPrefString("eye_color"));
					eye_color_data=cc.loadPrefString("eye_color");
					
				}
				if(!cc.loadPrefString("hair_color").equals("")){
					spinner_hair_color.setPrompt(cc.loadPrefString("hair_color"));
					hair_color_data=cc.loadPrefString("hair_color");
				}
				if(!cc.loadPrefString("hair_length").equals("")){
					spinner_hair_len.setPrompt(cc.loadPrefString("hair_length"));
					hair_len_data=cc.loadPrefString("hair_length");
				}
				if(!cc.loadPrefString("attractiveness").equals("")){
					spinner_attractiveness.setPrompt(cc.loadPrefString("attractiveness"));
					attractiveness_data=cc.loadPrefString("attractiveness");
					
				}
				
				if(!cc.loadPrefString("marital_status").equals("")){
					spinner_material_status.setPrompt(cc.loadPrefString("marital_status"));
					material_status_data=cc.loadPrefString("marital_status");
				}
				if(!cc.loadPrefString("housing_situation").equals("")){
					spinner_housing.setPrompt(cc.loadPrefString("housing_situation"));
					housing_data=cc.loadPrefString("housing_situation");
				}
				if(!cc.loadPrefString("living_arrangement").equals("")){
					spinner_living.setPrompt(cc.loadPrefString("living_arrangement"));
					living_data=cc.loadPrefString("living_arrangement");
				}
				if(!cc.loadPrefString("relocate").equals("")){
					spinner_relocate.setPrompt(cc.loadPrefString("relocate"));
					relocat=cc.loadPrefString("relocate");
				}
				if(!cc.loadPrefString("has_car").equals("")){
					spinner_car.setPrompt(cc.loadPrefString("has_car"));
					has_car=cc.loadPrefString("has_car");
					
				}
				if(!cc.loadPrefString("have_pets").equals("")){
					spinner_pets.setPrompt(cc.loadPrefString("have_pets"));
					have_pets=cc.loadPrefString("have_pets");
				}
				if(!cc.loadPrefString("national_heritage").equals("")){
					spinner_national.setPrompt(cc.loadPrefString("national_heritage"));
					national_heritage_id=cc.loadPrefString("national_heritage_id");
				}
				if(!cc.loadPrefString("education").equals("")){
					spinner_education.setPrompt(cc.loadPrefString("education"));
					educationid=cc.loadPrefString("educationid");
				}
				if(!cc.loadPrefString("speciality").equals("")){
					spinner_speciality.setPrompt(cc.loadPrefString("speciality"));
					specialityid=cc.loadPrefString("specialityid");
				}
				if(!cc.loadPrefString("tv_prefence").equals("")){
					spinner_preference.setPrompt(cc.loadPrefString("tv_prefence"));
					tv_prefences_id=cc.loadPrefString("tv_prefences_id");
				}
				if(!cc.loadPrefString("movie_type").equals("")){
					spinner_favorite_movie.setPrompt(cc.loadPrefString("movie_type"));
					movies_type_id=cc.loadPrefString("movies_type_id");
				}
				if(!cc.loadPrefString("music_type").equals("")){
					spinner_music_type.setPrompt(cc.loadPrefString("music_type"));
					music_typeid=cc.loadPrefString("music_typeid");
				}
				if(!cc.loadPrefString("reading_section").equals("")){
					spinner_reading_section.setPrompt(cc.loadPrefString("reading_section"));
					reading_id=cc.loadPrefString("reading_id");
				}
				if(!cc.loadPrefString("hobby").equals("")){
					spinner_hobbies.setPrompt(cc.loadPrefString("hobby"));
					hobbyid=cc.loadPrefString("hobbyid");
				}
				if(!cc.loadPrefString("smoker").equals("")){
					spinner_smoker.setPrompt(cc.loadPrefString("smoker"));
					smoker_data=cc.loadPrefString("smoker");
				}
				if(!cc.loadPrefString("drinking").equals("")){
					spinner_drinking.setPrompt(cc.loadPrefString("drinking"));
					drinking_data=cc.loadPrefString("drinking");
				}
				if(!cc.loadPrefString("social_behaviour").equals("")){
					spinner_social_behavior.setPrompt(cc.loadPrefString("social_behaviour"));
					social_behavior_data=cc.loadPrefString("social_behaviour");
				}
				if(!cc.loadPrefString("friend_describe").equals("")){
					spinner_friends_describe.setPrompt(cc.loadPrefString("friend_describe"));
					friends_describe_data=cc.loadPrefString("friend_describe");
				}
				if(!cc.loadPrefString("sense_humor").equals("")){
					spinner_sense_of_humor.setPrompt(cc.loadPrefString("sense_humor"));
					sense_of_humor_data=cc.loadPrefString("sense_humor");
				}
				if(!cc.loadPrefString("religion").equals("")){
					spinner_religion.setPrompt(cc.loadPrefString("religion"));
					religionid=cc.loadPrefString("religionid");
				}
				if(!cc.loadPrefString("attend_religious").equals("")){
					spinner_attend_religious.setPrompt(cc.loadPrefString("attend_religious"));
					attend_religion=cc.loadPrefString("attend_religious");
				}
				if(!cc.loadPrefString("must_have").equals("")){
					spinner_must_have.setPrompt(cc.loadPrefString("must_have"));
					must_have_id=cc.loadPrefString("must_have");
				}
				if(!cc.loadPrefString("state_name").equals("")){
					spinner_current_state.setPrompt(cc.loadPrefString("state_name"));
					stateid=cc.loadPrefString("stateid");
				}
				// Feature is the one field here with a fallback, resetting to the first array
				// entry when the stored value is empty.
				if(!cc.loadPrefString("feature").equals("")){
					spinner_figure.setPrompt(cc.loadPrefString("feature"));
					figure_data=cc.loadPrefString("feature");
					
				}else{
					spinner_figure.setPrompt(figure[0]);
					figure_data=figure[0];
				}
			
				
				// Cities are fetched again for the stored state, so the city list matches the
				// state the server returned.
				if(!cc.loadPrefString("stateid").equals("")){
					makeJsongetCity(cc.loadPrefString("stateid"));
				}

				try {
					tv_age.setText(cc.dateConvert(cc.loadPrefString("dateofbirth")));
				} catch (ParseException e) {
				}
				// The name is shown as stored here, without the first-letter capitalizing done in
				// onCreate.
				et_name.setText(cc.loadPrefString("firstname"));
				et_email.setText(cc.loadPrefString("email"));
				et_mobile.setText(cc.loadPrefString("contactno"));
				
				// The gender listener is attached by now, so checking a button first sets gender
				// to the lower-cased text, and the next line puts the stored form back.
				if(cc.loadPrefString("gender").equals("Male")){

					radioButton.setChecked(true);
					gender=cc.loadPrefString("gender");

				}else if(cc.loadPrefString("gender").equals("Female")) {

					radioButton1.setChecked(true);
					gender=cc.loadPrefString("gender");

				}else if(cc.loadPrefString("gender").equals("")) {

					radioButton.setChecked(false);
					radioButton1.setChecked(false);
					gender=cc.loadPrefString("gender");

				}
				
				// Want-kids is set only here; "Yes" and "No" check the two buttons, and any other
				// stored text leaves both as they were.
				if(cc.loadPrefString("want_kid").equals("Yes")){

					radiobutton6.setChecked(true);
					want_kid=cc.loadPrefString("want_kid");

				}else if(cc.loadPrefString("want_kid").equals("No")) {

					radiobutton7.setChecked(true);
					want_kid=cc.loadPrefString("want_kid");

				}else if(cc.loadPrefString("want_kid").equals("")) {

					radiobutton6.setChecked(false);
					radiobutton7.setChecked(false);
					want_kid=cc.loadPrefString("want_kid");

				}
				
				// True only after a successful save, so a plain screen load never closes the
				// screen; the flag is cleared first so the next load stays open.
				if(cc.loadPrefBoolean("isUpdate")) {
					cc.savePrefBoolean("isUpdate",false);
					onBackPressed();
				}
			}else{
				
				// A failed status shows the server's message and changes nothing on screen.
				cc.showToast(jsonObject.getString("msg"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts the device and user id for the state list; a failure shows a snackbar on the root
	 * layout and leaves the state spinner without entries.
	 */
	private void makeJsongetState() {
		
			StringRequest jsonObjReq = new StringRequest(Method.POST,URL.url_getState, new Response.Listener<String>() {
				public void onResponse(String response) {
					Log.i("url_getState" , response);
					jsonParsegetState(response);
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					cc.showSnackbar(ll_linear, getString(R.string.ws_error));
				}
			}) {
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<>();
					params.put("device_id",cc.loadPrefString("device_id"));
					params.put("userid",cc.loadPrefString("userid"));
					Log.i("request url_getState",""+ params.toString());
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
	}
	
	/**
	 * Rebuilds both state lists from scratch, so an earlier list never mixes with a new one.
	 */
	private void jsonParsegetState(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if(jsonObject.getString("status").equals("success")){
				// Lists are created only on success; on any other status statelist keeps its old
				// value, which may be null.
				statelist = new ArrayList<state>();
				getstatelist= new ArrayList<String>();

				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for(int i = 0; i<jsonArray.length(); i++){
					JSONObject jobject = jsonArray.getJSONObject(i);
					state m = new state();
					// Names and ids are added in the same pass, keeping statelist and getstatelist
					// aligned by position.
					m.setState_name(""+jobject.getString("state_name"));
					m.setStateid(jobject.getString("stateid"));
					getstatelist.add(jobject.getString("state_name"));
					statelist.add(m);
				}
			
				// The adapter is replaced only when names came back; an empty list keeps the old
				// adapter.
				if(!getstatelist.isEmpty()){
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditProfile.this,R.layout.edit_profile_spinner_row,R.id.text1,getstatelist);
					spinner_current_state.setAdapter(adapter);
				}
			}
			
		} catch (JSONException e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * state_id is captured as a final parameter, so each request sends the state it was made for
	 * even if stateid changes before it is sent.
	 */
	private void makeJsongetCity(final String state_id) {
		StringRequest jsonObjReq = new StringRequest(Method.POST,URL.url_getCity, new Response.Listener<String>() {
			public void onResponse(String response) {
				Log.i("url_getCity" , response);
				jsonParsegetCity(response);
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				cc.showSnackbar(ll_linear, getString(R.string.ws_error));
			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("stateid",state_id);
				Log.i("request url_getCity", ""+params.toString());
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
	}
	
	/**
	 * Replaces both city lists and the adapter on each successful reply; with several replies, the
	 * last one to arrive decides the list.
	 */
	private void jsonParsegetCity(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if(jsonObject.getString("status").equals("success")){
				getcitylist= new ArrayList<String>();
				citylist = new ArrayList<city>();

				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for(int i = 0; i<jsonArray.length(); i++){
					JSONObject jobject = jsonArray.getJSONObject(i);
					// The loop's city variable hides the cursor field c inside the loop; the
					// cursor is not touched here.
					city c = new city();
					String city_name=jobject.getString("city_name");
					// This local cityid hides the field only inside the loop; the assignment after
					// the loop writes the field.
					String cityid=jobject.getString("cityid");
					c.setCity_name(city_name);
					c.setCityid(cityid);
					citylist.add(c);
					getcitylist.add(city_name);
				}
			
				if(!getcitylist.isEmpty()){
					ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(EditProfile.this,R.layout.edit_profile_spinner_row,R.id.text1,getcitylist);
					spinner_current_city.setAdapter(adapter2);
					// With no stored city name, the first city becomes both the prompt and the id
					// that will be sent.
					if(cc.loadPrefString("city_name").equals("")){
						spinner_current_city.setPrompt(citylist.get(0).getCity_name());
						cityid=citylist.get(0).getCityid();
					}
				}
			}
			
		} catch (JSONException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Loads every tribe with a GET and no parameters; a failure shows a snackbar and leaves the
	 * tribe spinner empty.
	 */
	private void makeJsongetTribals() {
		
			StringRequest jsonObjReq = new StringRequest(Method.GET,URL.url_getTribals, new Response.Listener<String>() {
				public void onResponse(String response) {
					Log.i("url_getTribals", response);
					jsonParsegetTribals(response);
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					cc.showSnackbar(ll_linear, getString(R.string.ws_error));
				}
			}) {
				// Returns an empty map; the request carries no form fields.
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					return params;
				}
			};
			AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
	}
	
	/**
	 * Works like the state list: names and ids grow together, and the adapter changes only when
	 * there are names. With no saved tribe the first one becomes the value, as the city list does.
	 */
	private void jsonParsegetTribals(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if(jsonObject.getString("status").equals("success")){
				gettribelist= new ArrayList<String>();
				triballist = new ArrayList<tribal>();

				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for(int i = 0; i<jsonArray.length(); i++){
					JSONObject jobject = jsonArray.getJSONObject(i);
					tribal t = new tribal();
					String tribe_name=jobject.getString("tribe_name");
					// This local tribeid hides the field within the loop, so the field changes
					// only in the first-entry fallback below.
					String tribeid=jobject.getString("tribeid");
					t.setTribe_name(tribe_name);
					t.setTribeid(tribeid);
					triballist.add(t);
					gettribelist.add(tribe_name);
				}
			
				if(!gettribelist.isEmpty()){
					ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(EditProfile.this,R.layout.edit_profile_spinner_row,R.id.text1,gettribelist);
					spinner_tribe.setAdapter(adapter1);
					if(cc.loadPrefString("tribe_name").equals("")){
						spinner_tribe.setPrompt(triballist.get(0).getTribe_name());
						// Writes the field tribeid, so without a stored tribe the first tribe
						// becomes the value sent.
						tribeid=triballist.get(0).getTribeid();
					}
				}
			}
			
		} catch (JSONException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Runs when any multi spinner changes, but it reads all of them. So every index list is
	 * refreshed at once, whichever spinner fired; a spinner with no pick leaves its list empty,
	 * and a save then sends its stored id.
	 */
	@Override
	public void selectedIndices(List<Integer> indices) {
		Log.e("multiple_indices",""+indices.toString());

		// Each multi-selection is turned from [0, 2] into a list of index strings
		list=picked(spinner_speak);
		mh_list=picked(spinner_must_have);
		read_list=picked(spinner_reading_section);
		look_list=picked(spinner_Look_for);
		mo_list=picked(spinner_favorite_movie);
		mu_list=picked(spinner_music_type);
		h_list=picked(spinner_hobbies);
		tv_list=picked(spinner_preference);
	}

	/**
	 * Copies a spinner's selected positions as strings, in the order getSelectedIndices gives
	 * them; no selection gives an empty list.
	 */
	private List<String> picked(MultiSelectionSpinner spinner) {
		List<String> indices = new ArrayList<String>();
		for (int i : spinner.getSelectedIndices()) {
			indices.add(""+i);
		}
		return indices;
	}

	/**
	 * Required by the listener interface; it only logs, and every value the save uses comes from
	 * selectedIndices.
	 */
	@Override
	public void selectedStrings(List<String> strings) {
		Log.e("multiple_strings",""+strings.toString());
	}
}
