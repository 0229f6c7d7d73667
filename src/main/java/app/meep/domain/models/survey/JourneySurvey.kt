package app.meep.domain.models.survey

import java.time.LocalDate

/**
 * The survey about one journey, identified by its valoration [token]. Its categories are spread
 * over pages counted from 1; [customFields] carry extra facts of the journey (e.g. "BUS_LINE").
 */
data class JourneySurvey(
    val token: String,
    val description: String,
    val date: LocalDate,
    val customFields: Map<String, String>,
    val categoryList: List<JourneySurveyCategory>,
    val anonymousAllowed: Boolean,
    val commentAllowed: Boolean,
)

/** One question, rated with one of [ratingList], each drawn with its icon of [iconList]. */
data class JourneySurveyCategory(
    val id: String,
    val question: String,
    val page: Int,
    val ratingList: List<JourneySurveyRating>,
    val iconList: List<JourneySurveyIcon>,
    val labelList: List<JourneySurveyLabel>,
    val digitalPlatforms: List<JourneySurveyDigitalPlatform>,
)

/** A rating option: the labels it offers and the digital platforms suggested with it. */
data class JourneySurveyRating(
    val value: Int,
    val description: String,
    val message: String,
    val iconId: String,
    val labelIdList: List<String>,
    val digitalPlatformIds: List<String>,
)

/** A rating icon, as image URLs for its chosen and not chosen looks. */
data class JourneySurveyIcon(val id: String, val enabled: String, val disabled: String)

data class JourneySurveyLabel(val id: String, val description: String)

/** A place outside the app where the user may also review the journey. */
data class JourneySurveyDigitalPlatform(val id: String, val url: String, val iconUrl: String)

/** A category answered: its rating's value and the labels chosen. */
data class JourneySurveyFilledCategory(val categoryId: String, val value: Int, val labelIds: Set<String>)
