package model

/** The factory registry that loader factories are built from. */
interface MultiLoaderFactory
