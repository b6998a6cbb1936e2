// Stand-in for the Baidu search SDK's PoiSearch: the place-search service. It searches a small
// file of places, one a line, tab-separated:
//   name, address, city, latitude, longitude, category
// read from the path in the system property c2c.places.file (default "stubs/baidu/places.txt",
// relative to the working directory). A keyword matches a place when each of its words is found
// in the place's name, address or category. Answers reach the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike the real PoiSearch, which sends each request to Baidu's online place service, this one
 * rereads the place file on every search and builds the answer in memory, so an edit to the file
 * shows at the next search, and a missing or unreadable file answers SEARCH_SERVER_INTERNAL_ERROR.
 * A city search whose matches all lie in other cities answers AMBIGUOUS_KEYWORD, naming each of
 * those cities once, in the file's order. A nearby search keeps the places within the radius by
 * haversine distance, nearest first. Each page is cut from that list: with pageCapacity 10,
 * pageNum 2 starts at the 21st place, and a page that starts past the end answers
 * RESULT_NOT_FOUND.
 */
public class PoiSearch {

    private static final String PLACES_PROPERTY = "c2c.places.file";
    private static final String DEFAULT_PLACES_FILE = "stubs/baidu/places.txt";
    private static final double EARTH_RADIUS_M = 6371000.0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: the listener is dropped. */
    public void destroy() {
        listener = null;
    }

    /** Searches the keyword in one city. Returns whether the request was sent. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.city == null || option.keyword == null) {
            throw new IllegalArgumentException("option or city or keyworld can not be null");
        }
        if (listener == null) {
            return false;
        }
        List<Place> places;
        try {
            places = loadPlaces();
        } catch (IOException e) {
            return answer(new PoiResult(SearchResult.ERRORNO.SEARCH_SERVER_INTERNAL_ERROR, null, null));
        }
        String city = normalizeCity(option.city);
        List<Place> inCity = new ArrayList<>();
        Set<String> otherCities = new LinkedHashSet<>();
        for (Place place : places) {
            if (!place.matches(option.keyword)) {
                continue;
            }
            if (normalizeCity(place.city).equals(city)) {
                inCity.add(place);
            } else {
                otherCities.add(place.city);
            }
        }
        if (inCity.isEmpty() && !otherCities.isEmpty()) {
            List<CityInfo> suggestions = new ArrayList<>();
            for (String name : otherCities) {
                CityInfo info = new CityInfo();
                info.city = name;
                suggestions.add(info);
            }
            return answer(new PoiResult(SearchResult.ERRORNO.AMBIGUOUS_KEYWORD, null, suggestions));
        }
        return answer(page(inCity, option.pageNum, option.pageCapacity));
    }

    /** Searches the keyword within the radius around the location, nearest first. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null || option.keyword == null) {
            throw new IllegalArgumentException("option or location or keyworld can not be null");
        }
        if (listener == null || option.radius <= 0) {
            return false;
        }
        List<Place> places;
        try {
            places = loadPlaces();
        } catch (IOException e) {
            return answer(new PoiResult(SearchResult.ERRORNO.SEARCH_SERVER_INTERNAL_ERROR, null, null));
        }
        final LatLng centre = option.location;
        List<Place> near = new ArrayList<>();
        for (Place place : places) {
            if (place.matches(option.keyword) && distance(centre, place.location) <= option.radius) {
                near.add(place);
            }
        }
        Collections.sort(near, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(centre, a.location), distance(centre, b.location));
            }
        });
        return answer(page(near, option.pageNum, option.pageCapacity));
    }

    private static PoiResult page(List<Place> found, int pageNum, int pageCapacity) {
        int capacity = pageCapacity > 0 ? pageCapacity : 10;
        int from = Math.max(0, pageNum) * capacity;
        if (from >= found.size()) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        }
        List<PoiInfo> infos = new ArrayList<>();
        for (Place place : found.subList(from, Math.min(found.size(), from + capacity))) {
            PoiInfo info = new PoiInfo();
            info.name = place.name;
            info.address = place.address;
            info.location = place.location;
            infos.add(info);
        }
        return new PoiResult(SearchResult.ERRORNO.NO_ERROR, infos, null);
    }

    private boolean answer(final PoiResult result) {
        final OnGetPoiSearchResultListener target = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetPoiResult(result);
            }
        });
        return true;
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** "北京市" and "北京" name the same city. */
    private static String normalizeCity(String city) {
        String name = city.trim();
        if (name.endsWith("市") && name.length() > 1) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    private static List<Place> loadPlaces() throws IOException {
        File file = new File(System.getProperty(PLACES_PROPERTY, DEFAULT_PLACES_FILE));
        List<Place> places = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\t");
            if (fields.length < 6) {
                continue;
            }
            try {
                places.add(new Place(fields[0].trim(), fields[1].trim(), fields[2].trim(),
                        new LatLng(Double.parseDouble(fields[3].trim()),
                                Double.parseDouble(fields[4].trim())),
                        fields[5].trim()));
            } catch (NumberFormatException e) {
                // A line with unreadable coordinates is not a place.
            }
        }
        return places;
    }

    private static final class Place {
        final String name;
        final String address;
        final String city;
        final LatLng location;
        final String category;

        Place(String name, String address, String city, LatLng location, String category) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.location = location;
            this.category = category;
        }

        boolean matches(String keyword) {
            String[] words = keyword.trim().split("\\s+");
            if (words.length == 0 || words[0].isEmpty()) {
                return false;
            }
            for (String word : words) {
                if (!name.contains(word) && !address.contains(word) && !category.contains(word)) {
                    return false;
                }
            }
            return true;
        }
    }
}
