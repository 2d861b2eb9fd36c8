package device

/** The query groups of FieldsBuilder, as their callers create them: device.SubgroupA(). */
typealias SubgroupA = FieldsBuilder.SubgroupA
typealias SubgroupB = FieldsBuilder.SubgroupB
