/*
 * Sends a place-suggestion request for one page of a keyword search and posts the caller's
 * SearchBaiduPoiEvent once the reply arrives. search encodes the keyword, builds the China or
 * world URL, adds paging and hands the request to NetworkRequester with a Reply that carries the
 * isWorld flag and the caller's event. The single instance is registered on EventBus the first
 * time search runs, and its onReply receives that Reply. onReply parses the JSON with Gson, keeps
 * places that have a location and fills in the event's response and success before reposting it. A
 * failed request or unparsable reply yields an empty list and success false.
 */
package com.velmevio.aw3dsjhddt.ui.map;

import com.google.gson.Gson;
import com.velmevio.aw3dsjhddt.event.BaseMessageEvent;
import com.velmevio.aw3dsjhddt.event.SearchBaiduPoiEvent;
import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;
import com.yndu.net.DataResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.map.util.NetworkRequester;
import app.map.util.StreetViewHelper;

/**
 * Place search through the place-suggestion service (in China or worldwide): one page is asked
 * for through NetworkRequester, its reply is turned into PoiBeans and the given event is posted
 * with success (places found) and response filled.
 */
public class PoiSearcher {

    /**
     * The only instance, created eagerly, serves as the EventBus subscriber for replies; the
     * static search method has no object of its own.
     */
    private static final PoiSearcher INSTANCE = new PoiSearcher();

    /**
     * Private, so no second subscriber can be made.
     */
    private PoiSearcher() {
    }

    /** page counts from 1. */
    public static void search(boolean isWorld, String keyword, String city, int page, int pageSize, SearchBaiduPoiEvent event) {
        // Registration is deferred to the first search; the check matters because EventBus throws
        // when an object already registered is registered again.
        if (!EventBus.getDefault().isRegistered(INSTANCE)) {
            EventBus.getDefault().register(INSTANCE);
        }
        String query;
        try {
            // Encodes spaces and non-ASCII text so the keyword can go into a query string.
            query = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw keyword is not
            // expected to run.
            query = keyword;
        }
        String url = isWorld ? StreetViewHelper.buildAbroadSuggestionUrl(query) : StreetViewHelper.buildSuggestionUrl(query, city);
        // The service counts pages from 0 and callers count from 1, so page 1 is sent as
        // page_num=0 and page 3 as page_num=2.
        url += "&page_num=" + (page - 1);
        // When the built URL already carries a page_size, it is kept and the pageSize argument is
        // ignored.
        if (!url.contains("page_size=")) {
            url += "&page_size=" + pageSize;
        }
        // The Reply carries isWorld and the caller's event through the request, so onReply can
        // tell which search an answer belongs to.
        NetworkRequester.getInstance().request(url, new Reply(isWorld, event));
    }

    @Subscribe
    public void onReply(Reply reply) {
        // Starts empty, so a failed request, a bad status or a parse error all end up as an empty
        // list.
        List<PoiBean> places = new ArrayList<>();
        if (reply.success) {
            try {
                Suggestion suggestion = new Gson().fromJson(reply.result, Suggestion.class);
                // Places are accepted only with status 0 and a non-null result list. A reply
                // without a status field also passes, since Gson leaves the int at 0.
                if (suggestion != null && suggestion.status == 0 && suggestion.result != null) {
                    for (Suggestion.Place p : suggestion.result) {
                        // Entries without a location are skipped, because a PoiBean needs
                        // coordinates.
                        if (p.location != null) {
                            places.add(new PoiBean(p.name, p.address, p.city, p.location.lat, p.location.lng, reply.isWorld));
                        }
                    }
                }
            } catch (RuntimeException ignored) {
            }
        }
        DataResponse<List<PoiBean>> response = new DataResponse<>();
        response.setData(places);
        reply.event.response = response;
        // success means at least one usable place, so a valid reply with zero places still reports
        // false.
        reply.event.success = !places.isEmpty();
        // Posts the same event object the caller passed in, so subscribers receive the caller's
        // instance with response filled.
        EventBus.getDefault().post(reply.event);
    }

    /** The service's reply as NetworkRequester posts it, with the search it answers. */
    public static class Reply extends BaseMessageEvent {
        /**
         * Package-private, so only code in this package, such as onReply, reads them;
         * NetworkRequester fills the inherited success and result.
         */
        final boolean isWorld;
        final SearchBaiduPoiEvent event;

        Reply(boolean isWorld, SearchBaiduPoiEvent event) {
            this.isWorld = isWorld;
            this.event = event;
        }
    }

    /** The place-suggestion reply: status 0 and the places in result. */
    static class Suggestion {
        /**
         * Left at 0 by Gson when the JSON has no status, which onReply treats as success.
         */
        int status;
        List<Place> result;

        /**
         * Only these four fields are read from each entry; Gson ignores any others in the JSON.
         */
        static class Place {
            String name;
            String address;
            String city;
            Location location;
        }

        static class Location {
            double lat;
            double lng;
        }
    }
}
