package app.meep.domain.models.packs

/** The packs of trips the user has bought, handed on whole. */
class PurchasedPacks
