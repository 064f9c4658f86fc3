/*
 * Callback through which a long press on an ArticleData list entry is reported.
 */
package com.ralrinix.interfaces;

import com.ralrinix.models.ArticleData;

public interface AddUpdateDeleteArticleDataListener {

    void onArticleLongClickList(ArticleData articleData);

}
