/*
 * Reads the region data from an asset as one string and shows a three-level options picker over
 * it. getJson joins the asset's lines. initJsonData takes the parsed AreaBean list, builds the
 * parallel province, city and district lists the picker needs, and on confirm writes the joined
 * name into the TextView and posts it on the default EventBus.
 */
package com.next.utils;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.next.https.bean.AreaBean;
import com.next.https.bean.MessageEventArea;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The region picker: province, city and district from the asset area.pem. The chosen region is
 * shown in the given TextView and posted as a MessageEventArea.
 */
public class Area {

    public static String getJson(String fileName, Context context) {
        StringBuilder json = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            // Lines are joined with no separator. A read failure is printed, and whatever was read
            // so far is returned, which can be empty.
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static void initJsonData(List<AreaBean> list, Context context, TextView textView) {
        List<String> provinces = new ArrayList<>();
        List<List<String>> cities = new ArrayList<>();
        List<List<List<String>>> districts = new ArrayList<>();
        for (AreaBean province : list) {
            provinces.add(province.name);
            List<String> cityNames = new ArrayList<>();
            List<List<String>> cityDistricts = new ArrayList<>();
            for (AreaBean.CityBean city : province.city) {
                cityNames.add(city.name);
                // Each city's area list is used directly as its district list, so index i in every
                // list belongs to province i.
                cityDistricts.add(city.area);
            }
            cities.add(cityNames);
            districts.add(cityDistricts);
        }
        OptionsPickerView picker = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            // The picker supplies the indices: (0, 1, 2) picks province 0, its city 1 and that
            // city's district 2, and the three names are joined with no spaces.
            String name = provinces.get(options1) + cities.get(options1).get(options2)
                    + districts.get(options1).get(options2).get(options3);
            textView.setText(name);
            EventBus.getDefault().post(new MessageEventArea(name));
        }).setTitleText("城市选择").build();
        picker.setPicker(provinces, cities, districts);
        picker.show();
    }
}
