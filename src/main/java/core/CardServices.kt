package core

/** The card list screen asks for these, and uses neither yet. */
interface CardService

interface CardProvider
