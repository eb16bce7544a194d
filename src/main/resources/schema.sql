CREATE TABLE IF NOT EXISTS fellowship_user_course (
    userid VARCHAR(128),
    courseId VARCHAR(128),
    activityId VARCHAR(128),
    courseStartTime VARCHAR(20),
    notice BOOLEAN
);
CREATE TABLE IF NOT EXISTS fellowship_course (
    id VARCHAR(128) PRIMARY KEY,
    courseName VARCHAR(128)
);
CREATE TABLE IF NOT EXISTS fellowship_activity (
    id VARCHAR(128) PRIMARY KEY,
    isDisabled BOOLEAN
);
