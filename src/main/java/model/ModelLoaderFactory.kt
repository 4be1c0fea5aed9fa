package model

/** Builds a model loader. */
interface ModelLoaderFactory {
    fun createSource(resources: MultiLoaderFactory): ModelLoader
}
