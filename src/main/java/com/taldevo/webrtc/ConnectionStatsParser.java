/*
 * Static helpers over legacy WebRTC StatsReport arrays, with no state. getSelectedPairId reads the
 * selected pair id from googComponent reports. The other queries find the googCandidatePair report
 * with that id and collect values whose names match a candidate-type regex. Local and remote types
 * keep only the first match, mapped from older names to standard ones, and come back as "none"
 * when nothing is found.
 */
package com.taldevo.webrtc;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.StatsReport;

/**
 * Reads the selected candidate pair and the candidate types from WebRTC stats reports.
 */
public class ConnectionStatsParser {

    private static final String COMPONENT_TYPE = "googComponent";
    private static final String CANDIDATE_PAIR_TYPE = "googCandidatePair";

    private static final String SELECTED_PAIR_ID_KEY = "selectedCandidatePairId";

    /**
     * These are used with String.matches, which must match the whole name. The leading .* allows
     * any prefix, and the bracket classes accept either case for the first letter of each word.
     * CANDIDATE_TYPE_PATTERN matches both local and remote names.
     */
    private static final String LOCAL_CANDIDATE_PATTERN = ".*[lL]ocal[cC]andidateType";
    private static final String REMOTE_CANDIDATE_PATTERN = ".*[rR]emote[cC]andidateType";
    private static final String CANDIDATE_TYPE_PATTERN = ".*[cC]andidateType";

    private static final String RELAY = "relay";
    private static final String HOST = "host";
    private static final String LOCAL = "local";
    private static final String STUN = "stun";
    private static final String SRFLX = "srflx";


    /**
     * Maps "local" to "host" and "stun" to "srflx". Every other value, including null, is returned
     * unchanged.
     */
    private static String normalizeCandidateType(String candidateType) {
        if (LOCAL.equals(candidateType)) {
            return HOST;
        }

        if (STUN.equals(candidateType)) {
            return SRFLX;
        }

        return candidateType;
    }

    /**
     * Returns the values matching the pattern in the candidate pair report with the given id,
     * or null if no candidate pair report has that id.
     */
    private static List<String> findCandidateTypes(String selectedPairId, StatsReport[] statsReports, String pattern) {
        List<StatsReport> candidateStatsReports = ConnectionStatsParser.filterByType(statsReports, CANDIDATE_PAIR_TYPE);
        for (StatsReport statsReport : candidateStatsReports) {
            // selectedPairId must be non-null once any pair report exists. The first report
            // carrying that id is used, and any later duplicates are ignored.
            if (selectedPairId.equals(statsReport.id)) {
                return ConnectionStatsParser.getMatchingValues(statsReport, pattern);
            }
        }

        // Null means no pair had the id, unlike an empty list for a pair without matching values.
        // Both callers treat the two cases alike: "none" or false.
        return null;
    }

    public static String getLocalCandidateType(String selectedPairId, StatsReport[] statsReports) {
        return pickCandidateType(ConnectionStatsParser.findCandidateTypes(selectedPairId, statsReports, LOCAL_CANDIDATE_PATTERN));
    }

    public static List<String> getMatchingValues(@NonNull StatsReport statsReport, @NonNull String pattern) {
        List<String> results = new ArrayList<>();
        for (StatsReport.Value value : statsReport.values) {
            if (value.name.matches(pattern)) {
                results.add(value.value);
            }
        }

        return results;
    }

    public static String getRemoteCandidateType(String selectedPairId, StatsReport[] statsReports) {
        return pickCandidateType(ConnectionStatsParser.findCandidateTypes(selectedPairId, statsReports, REMOTE_CANDIDATE_PATTERN));
    }

    public static List<StatsReport> filterByType(@NonNull StatsReport[] statsReports, @NonNull String type) {
        List<StatsReport> filtered = new ArrayList<>();
        for (StatsReport statsReport: statsReports) {
            if (type.equals(statsReport.type)) {
                filtered.add(statsReport);
            }
        }

        return filtered;
    }

    /**
     * Selected pair id is found under {@link ConnectionStatsParser#COMPONENT_TYPE} reports
     * {@link ConnectionStatsParser#filterByType(StatsReport[], String)}.
     *
     * @param statsReports - input
     * @return the selected pair id property value.
     */
    public static String getSelectedPairId(StatsReport[] statsReports) {
        List<StatsReport> componentStatsReports = ConnectionStatsParser.filterByType(statsReports, COMPONENT_TYPE);
        String selectedId = null;
        List<String> selectedIds;
        for (StatsReport statsReport : componentStatsReports) {

            // The key has no regex metacharacters, so as a pattern it matches only that exact
            // value name.
            selectedIds = ConnectionStatsParser.getMatchingValues(statsReport, SELECTED_PAIR_ID_KEY);
            // There is no break, so with several component reports the last one that has an id
            // wins. For example, ids "A" then "B" yield "B".
            if (selectedIds.size() > 0) {
                selectedId = selectedIds.get(0);
            }
        }

        return selectedId;
    }

    private static String pickCandidateType(List<String> candidateTypes) {
        // Covers both a missing pair and a pair with no matching value. Otherwise only the first
        // value counts, for example ["stun", "relay"] gives "srflx".
        if (candidateTypes == null || candidateTypes.isEmpty()) {
            return "none";
        }

        return normalizeCandidateType(candidateTypes.get(0));
    }

    public static boolean hasRelayCandidate(String selectedPairId, StatsReport[] statsReports) {
        List<String> candidateTypes = ConnectionStatsParser.findCandidateTypes(selectedPairId, statsReports, CANDIDATE_TYPE_PATTERN);
        if (candidateTypes == null) {
            return false;
        }
        for (String candidateType : candidateTypes) {
            // The test uses contains rather than equality, and values from both sides are scanned.
            // For example, local "host" with remote "relay" returns true.
            if (candidateType.contains(RELAY)) {
                return true;
            }
        }

        return false;
    }
}
