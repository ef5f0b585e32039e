/*
 * Reuses ActCustomSearch unchanged, declaring a distinct activity class with no members of its
 * own.
 */
package tw.com.zaltalin.ipeenapp.view.search.bonus;

import tw.com.zaltalin.ipeenapp.view.search.ActCustomSearch;

public class ActBonusCustomSearch extends ActCustomSearch {
}
