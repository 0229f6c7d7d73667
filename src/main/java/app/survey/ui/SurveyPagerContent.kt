/*
 * Renders one page of a journey survey pager. When a submit page exists, the last index shows the
 * dialog bound to the shared text and checked states, and every other index lists that page's
 * rating categories. Each category row reads its chosen rating and labels from categoryRatings and
 * passes label and rating picks, tagged with the category, to the supplied actions.
 */
package app.survey.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.remember
import app.meep.domain.models.survey.JourneySurvey
import app.meep.domain.models.survey.JourneySurveyCategory
import app.meep.domain.models.survey.JourneySurveyLabel
import app.meep.domain.models.survey.JourneySurveyRating
import app.ui.rating.RatingCallback
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/** Content of one survey pager page: the submit page or the rating categories of that page. */
class SurveyPagerContent(
    private val hasSubmitPage: Boolean,
    private val pageCount: Int,
    private val survey: JourneySurvey,
    private val text: MutableState<String>,
    private val checked: MutableState<Boolean>,
    private val categoryRatings: Map<JourneySurveyCategory, Pair<JourneySurveyRating, Set<JourneySurveyLabel>>?>,
    private val labelSelect: LabelSelectAction,
    private val ratingSelect: RatingSelectAction,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(pagerScope: PagerScope, pageIndex: Int) {
        // With hasSubmitPage and pageCount 4, index 3 shows the dialog and indices 0 to 2 show
        // categories, while without a submit page every index shows categories.
        if (hasSubmitPage && pageIndex == pageCount - 1) {
            // The change callbacks are remembered, so recompositions pass the same lambdas, which
            // write the dialog's input back into the shared states.
            SurveyDialog(
                text = text.value,
                isAnonymousAllowed = survey.anonymousAllowed,
                check = checked.value,
                onCheckChanged = remember { { value: Boolean -> checked.value = value } },
                onTextChanged = remember { { value: String -> text.value = value } },
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxHeight(),
            ) {
                // Category pages are numbered from 1, so pager index 0 shows the categories whose
                // page is 1.
                val list = survey.categoryList.filter { it.page == pageIndex + 1 }
                // Items have no key and a null content type, and a category with no ratings entry,
                // or a null one, shows no labels and no selected rating.
                items(
                    count = list.size,
                    key = null,
                    contentType = { index -> NullKeyProvider(list[index]) },
                    itemContent = { index ->
                        val category = list[index]
                        RatingCategory(
                            category = category,
                            labelList = categoryRatings[category]?.second ?: emptySet(),
                            selectedRating = categoryRatings[category]?.first,
                            onLabelSelect = { label ->
                                labelSelect(category, label)
                            },
                            onRatingSelect = RatingCallback(ratingSelect, category),
                        )
                    },
                )
            }
        }
    }
}
