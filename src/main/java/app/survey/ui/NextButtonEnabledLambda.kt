package app.survey.ui

class NextButtonEnabledLambda(
    private val tripSource: J.Z_2,
    private val checked: a0.u0_2<Boolean>,
) : () -> Boolean {
    /**
     * If checked is true, k() is not read.
     */
    override fun invoke() = checked.value || tripSource.k() <= 0.0f
}
